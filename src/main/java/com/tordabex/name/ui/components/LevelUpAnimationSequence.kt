package com.tordabex.name.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

/**
 * Level-up animation sequence.
 * Shows the content, springs the scale up and back to normal, holds for 2s, then shrinks and hides it.
 *
 * @param onAnimationComplete Called when the animation sequence finishes.
 */
suspend fun levelUpAnimationSequence(
    showContent: MutableState<Boolean>,
    scale: Animatable<Float, AnimationVector1D>,
    onAnimationComplete: () -> Unit,
) {
    // Trigger content appearance
    showContent.value = true

    // Expand badge from center
    scale.animateTo(
        targetValue = 1.2f,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioLowBouncy,
            stiffness = Spring.StiffnessLow,
        ),
    )
    // Starts only after the 1.2 overshoot settles, because animateTo suspends until done. The 2000
    // ms hold then begins from scale 1.
    scale.animateTo(
        targetValue = 1f,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
        ),
    )

    // Wait 2 seconds
    delay(2000L)

    // Dismiss content
    scale.animateTo(0f)
    // Content is hidden only once scale has reached 0. onAnimationComplete runs after both steps.
    showContent.value = false

    // Notify completion
    onAnimationComplete()
}

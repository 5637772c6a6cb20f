/*
 * Logs the launch view, fades the logo in, then scales it up. After a further wait it promotes the
 * state from Loading to Ready.
 */
package com.tordabex.name.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import com.tordabex.name.analytics.Analytics
import kotlinx.coroutines.delay

suspend fun playLaunchAnimations(
    logoAlpha: Animatable<Float, AnimationVector1D>,
    logoScale: Animatable<Float, AnimationVector1D>,
    screenState: MutableState<LaunchScreenState>
) {
    // With no delegate set, the event is skipped silently.
    Analytics.delegate?.logEvent(emptyMap(), "ph_launch_view")
    // Each animateTo suspends until it finishes, so the two animations run in sequence, about 1100
    // ms in all; with the 2000 ms delay, Ready lands near 3.1 s.
    logoAlpha.animateTo(1f, animationSpec = tween(500))
    logoScale.animateTo(1f, animationSpec = tween(600, easing = FastOutSlowInEasing))
    // Checked after the animations and again after the delay; a state already moved off Loading
    // is never overwritten to Ready.
    if (screenState.value == LaunchScreenState.Loading) {
        delay(2000)
        if (screenState.value == LaunchScreenState.Loading) {
            screenState.value = LaunchScreenState.Ready
        }
    }
}

/*
 * Scales an element down while it is pressed. A gesture handler sets a remembered pressed flag,
 * the flag picks the target of a float animation, and a graphics layer applies the animated value
 * to both axes.
 */
package com.tordabex.name.ui.modifier

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Shrinks the element to [pressedScale] while a pointer presses it and eases it back on release,
 * over [durationMillis]; the defaults match the kit's buttons.
 */
fun Modifier.pressAnimation(
    pressedScale: Float = 0.98f,
    durationMillis: Int = 120,
): Modifier =
    composed {
        val isPressed = remember { mutableStateOf(false) }
        val scale = animateFloatAsState(
            targetValue = if (isPressed.value) pressedScale else 1f,
            animationSpec = tween<Float>(durationMillis = durationMillis),
            label = "pressAnimationScale",
        )
        // Keyed on the State object rather than its value, so the block reads scale.value when the
        // layer is drawn.
        val layerBlock = remember<GraphicsLayerScope.() -> Unit>(scale) {
            {
                scaleX = scale.value
                scaleY = scale.value
            }
        }
        val setPressed = remember { { pressed: Boolean -> isPressed.value = pressed } }
        // onPress sets the flag, waits until the pointer is released or the gesture is cancelled,
        // then clears it; with the defaults the scale goes from 1 to 0.98 and back, each over 120
        // ms.
        graphicsLayer(layerBlock)
            .composed { pointerInput(Unit) { detectTapGestures(
                onPress = {
                    setPressed(true)
                    tryAwaitRelease()
                    setPressed(false)
                },
            ) } }
    }

/*
 * Provides a Modifier extension that draws a clipped border whose colour and width animate with
 * focus. A remembered Boolean is flipped by the focus listener, and both animations read it to
 * pick their targets.
 */
package com.tordabex.name.ui.modifier

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A border that follows focus: it animates to [focusedColor] and [focusedBorderWidth] dp while the
 * element is focused and back to [unfocusedColor] and [unfocusedBorderWidth] dp after, over
 * [durationMillis]; null colours take the theme's primary and outline.
 */
fun Modifier.focusGlow(
    focusedColor: Color? = null,
    unfocusedColor: Color? = null,
    durationMillis: Int = 120,
    focusedBorderWidth: Float = 2f,
    unfocusedBorderWidth: Float = 1f,
    shape: Shape = RoundedCornerShape(12.dp),
): Modifier =
    composed {
        // Remembered so that the value set by the focus callback survives recomposition and keeps
        // driving both animation targets.
        val isFocused = remember { mutableStateOf(false) }
        val focus = focusedColor ?: MaterialTheme.colorScheme.primary
        // With no colour given, the unfocused border is the theme outline at 60% alpha, so it
        // reads softer than the focused primary.
        val unfocus = unfocusedColor ?: MaterialTheme.colorScheme.outline.copy(alpha = 0.6f)
        val borderColor by animateColorAsState(
            targetValue = if (isFocused.value) focus else unfocus,
            animationSpec = tween<Color>(durationMillis = durationMillis),
            label = "focusGlowColor",
        )
        // With the defaults, the width moves from 1.dp to 2.dp over 120 ms when focus arrives, and
        // back again when it leaves.
        val borderWidth by animateDpAsState(
            targetValue = (if (isFocused.value) focusedBorderWidth else unfocusedBorderWidth).dp,
            animationSpec = tween<Dp>(durationMillis = durationMillis),
            label = "focusGlowWidth",
        )
        // Remembered once so the same lambda instance goes to onFocusChanged on every
        // recomposition.
        val onFocus = remember { { focusState: FocusState -> isFocused.value = focusState.isFocused } }

        // The border is drawn with the same shape used for clipping, so it follows the clipped
        // outline.
        onFocusChanged(onFocus)
            .clip(shape)
            .border(borderWidth, borderColor, shape)
    }

package com.tordabex.name.ui.modifier

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class InteractionAnimationsFocusGlow(
    private val focusedColor: Color?,
    private val unfocusedColor: Color?,
    private val durationMillis: Int,
    private val focusedBorderWidth: Float,
    private val unfocusedBorderWidth: Float,
    private val shape: Shape,
) : Function3<Modifier, Composer, Int, Modifier> {
    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        index: Int,
    ): Modifier {
        // Must pair with endReplaceableGroup below. An early return between them would misalign
        // the remembered slots.
        composer.startReplaceableGroup(-1453764991)
        // Focus starts false and survives recomposition at this call site.
        val isFocused = remember { mutableStateOf(false) }
        // Null colors fall back to theme colors, which are read on every composition.
        val focus = focusedColor ?: MaterialTheme.colorScheme.primary
        val unfocus = unfocusedColor ?: MaterialTheme.colorScheme.outline.copy(alpha = 0.6f)
        // Color and width share durationMillis, so both animate in step.
        val fg by animateColorAsState(
            targetValue = if (isFocused.value) focus else unfocus,
            animationSpec = tween<Color>(durationMillis = durationMillis),
            label = "focusGlowColor",
        )
        // Plain floats become dp. For example, focusedBorderWidth 2f gives a 2.dp border.
        val borderWidth by animateDpAsState(
            targetValue = (if (isFocused.value) focusedBorderWidth else unfocusedBorderWidth).dp,
            animationSpec = tween<Dp>(durationMillis = durationMillis),
            label = "focusGlowWidth",
        )
        // Remembered so the focus callback stays the same instance across recompositions.
        val onFocus = remember { { focusState: FocusState -> isFocused.value = focusState.isFocused } }

        // The clip comes before the border, so content is cut to the same shape the border traces.
        val result = modifier
            .onFocusChanged(onFocus)
            .clip(shape)
            .border(borderWidth, fg, shape)
        composer.endReplaceableGroup()
        return result
    }
}

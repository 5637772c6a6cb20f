package com.tordabex.name.ui.components

import androidx.compose.ui.graphics.Color

/**
 * Constructor order differs from field order: pass both track colors first, then the icon
 * tints, then the knob.
 */
class IconToggleColors(
    val checkedTrackColor: Color,
    val uncheckedTrackColor: Color,
    val checkedIconTint: Color,
    val uncheckedIconTint: Color,
    val knobColor: Color,
)

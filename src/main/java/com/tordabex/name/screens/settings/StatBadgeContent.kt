/*
 * Holds a badge's text, flag and color, and passes them to StatBadge when its composable invoke()
 * runs.
 */
package com.tordabex.name.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class StatBadgeContent(
    private val text: String,
    private val flag: Boolean,
    private val color: Color
) {
    @Composable
    operator fun invoke() {
        StatBadge(text, flag, color)
    }
}

/*
 * Shows the given text in a row, in the error color while isSaving is true and in neon green
 * otherwise.
 */
package com.tordabex.name.screens.profilesetup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.tordabex.name.ui.theme.PlayHealthColors

@Composable
internal fun RowScope.StepProfileRowText(
    text: String,
    isSaving: Boolean,
) {
    val checkColor: Color = if (isSaving) PlayHealthColors.Error else PlayHealthColors.NeonGreen
    Text(text = text, color = checkColor)
}

/*
 * Maps an RPE value to a theme colour: 3 and below (including values under 1) is success, 4 to 6
 * is warning, and higher is error.
 */
package com.tordabex.name.screens.activity

import androidx.compose.ui.graphics.Color
import com.tordabex.name.ui.theme.PlayHealthColors

object RpeColorFunction : (Int) -> Color {
	override fun invoke(rpe: Int): Color {
		return when {
			rpe <= 3 -> PlayHealthColors.Success
			rpe <= 6 -> PlayHealthColors.Warning
			else -> PlayHealthColors.Error
		}
	}
}

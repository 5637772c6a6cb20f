/*
 * Draws one fixed label in the electric-blue colour with the bold body style.
 */
package com.tordabex.name.ui.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * Mirrors GotItButtonLabel apart from its text and colour.
 */
@Composable
fun RowScope.ReadButtonLabel() {
    Text(
        text = "Прочитать",
        color = PlayHealthColors.ElectricBlue,
        style = PlayHealthTextStyles.BodyBold,
    )
}

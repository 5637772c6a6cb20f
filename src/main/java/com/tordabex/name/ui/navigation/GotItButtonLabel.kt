/*
 * Draws one fixed label in the secondary text colour with the bold body style.
 */
package com.tordabex.name.ui.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * Its RowScope receiver means it can only be called inside row content.
 */
@Composable
fun RowScope.GotItButtonLabel() {
    Text(
        text = "Понятно",
        color = PlayHealthColors.TextSecondary,
        style = PlayHealthTextStyles.BodyBold,
    )
}

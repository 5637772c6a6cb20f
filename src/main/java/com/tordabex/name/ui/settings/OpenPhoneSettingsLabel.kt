/*
 * Draws one fixed label in electric blue with the bold body style.
 */
package com.tordabex.name.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * Its RowScope receiver restricts it to row content, such as a button's.
 */
@Composable
fun RowScope.OpenPhoneSettingsLabel() {
    Text(
        text = "Открыть настройки телефона",
        color = PlayHealthColors.ElectricBlue,
        style = PlayHealthTextStyles.BodyBold,
    )
}

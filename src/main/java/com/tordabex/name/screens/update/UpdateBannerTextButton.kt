package com.tordabex.name.screens.update

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.tordabex.name.ui.theme.PlayHealthTextStyles

// Label of the banner's update button, drawn in the accent color.
fun updateBannerTextButton(
    accent: Color,
): @Composable RowScope.() -> Unit = {
    Text(
        text = "Обновить",
        color = accent,
        style = PlayHealthTextStyles.BodyBold,
    )
}

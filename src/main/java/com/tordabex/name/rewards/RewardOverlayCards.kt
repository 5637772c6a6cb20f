package com.tordabex.name.rewards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

@Composable
fun RoundIcon(icon: ImageVector, color: Color) {
    Box(
        modifier = Modifier
            .size(64.dp)
            .clip(RoundedCornerShape(50))
            .background(color.copy(alpha = 0.15f)),
        contentAlignment = Alignment.Center
    ) {
        // A null content description marks the icon as decorative for accessibility
        // services. `RoundedCornerShape(50)` uses 50 percent corners, which makes the 64dp
        // box a circle.
        Icon(icon, null, tint = color, modifier = Modifier.size(34.dp))
    }
}

@Composable
fun ColumnScope.ScrollPart(
    content: @Composable ColumnScope.() -> Unit
) {
    val screenHeight = LocalConfiguration.current.screenHeightDp
    // Height is capped at half the screen, but never more than 360dp. For example, a 640dp
    // screen gives 320 and a 900dp screen gives 360. A screen height of 0 is treated as
    // unknown and gives 360.
    val bottomSheetHeightDp = if (screenHeight > 0) minOf(360, screenHeight / 2) else 360

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = bottomSheetHeightDp.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ){
        content()
    }
}

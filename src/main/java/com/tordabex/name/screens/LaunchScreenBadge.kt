package com.tordabex.name.screens

import androidx.compose.material3.Badge
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.tordabex.name.ui.theme.PlayHealthColors

/** The red count badge of a bell (body of LaunchScreenLambda kind 6). */
@Composable
fun LaunchScreenBadge(badge: String?) {
    // A null badge renders no Badge at all, not an empty one.
    badge?.let { b ->
        Badge(
            containerColor = PlayHealthColors.Error,
            contentColor = Color.White,
        ) { Text(b) }
    }
}

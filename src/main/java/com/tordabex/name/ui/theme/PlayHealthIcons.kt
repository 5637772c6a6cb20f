package com.tordabex.name.ui.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.ui.graphics.vector.ImageVector

/** The app's icons under the names its screens use (Material icons). */
object PlayHealthIcons {
    val Notifications: ImageVector get() = Icons.Filled.Notifications
    val Inventory2: ImageVector get() = Icons.Filled.Inventory2
}

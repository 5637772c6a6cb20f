/*
 * Describes one bottom navigation entry: route, label, icons for each selection state, an optional
 * badge count and a centre-action flag.
 */
package com.tordabex.name.ui.components

import androidx.compose.ui.graphics.vector.ImageVector

data class BottomNavItem(
    val route: String,
    val label: String,
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector,
    val badge: Int? = null,
    val isCenterAction: Boolean = false,
)

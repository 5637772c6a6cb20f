package com.tordabex.name.ui.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Task
import androidx.compose.material.icons.outlined.EmojiEvents
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Task
import androidx.compose.ui.graphics.vector.ImageVector
import com.tordabex.name.refresh.AppTab

/** The bottom bar's items, in the order they are drawn: one for each tab. */
enum class BottomNavItem(
    val tab: AppTab,
    val title: String,
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector,
) {
    HOME(AppTab.HOME, "Главная", Icons.Filled.Home, Icons.Outlined.Home),
    QUESTS(AppTab.QUESTS, "Квесты", Icons.Filled.Task, Icons.Outlined.Task),
    FRIENDS(AppTab.FRIENDS, "Друзья", Icons.Filled.Groups, Icons.Outlined.Groups),
    ACHIEVEMENTS(AppTab.ACHIEVEMENTS, "Достижения", Icons.Filled.EmojiEvents, Icons.Outlined.EmojiEvents),
    PROFILE(AppTab.PROFILE, "Профиль", Icons.Filled.Person, Icons.Outlined.Person),
}

package com.tordabex.name.screens.social

/**
 * Колбэки навигации экрана друзей: чужой профиль по **userId**, свой профиль,
 * список заблокированных и настройки приватности.
 */
data class FriendsNavigator(
    val openProfile: (String) -> Unit,
    val openOwnProfile: () -> Unit,
    val openBlocked: () -> Unit,
    val openPrivacy: () -> Unit,
)

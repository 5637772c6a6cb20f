package com.tordabex.name.images

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.tordabex.name.navigation.MainNavActions
import com.tordabex.name.screens.MainViewModel
import com.tordabex.name.screens.settings.PlayHealthSettingsScreenWrapper

/**
 * Content of the profile graph's settings destination (the main graph builds it with id 2), the
 * only destination of that graph that gets [onLogout].
 */
class HostedImageContent(
    private val model: MainViewModel,
    private val actions: MainNavActions,
    private val onLogout: () -> Unit,
    classId: Int,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        PlayHealthSettingsScreenWrapper(
            onBack = actions::back,
            onNotificationSettings = { actions.navigate("notification_settings") },
            onPrivacySettings = { actions.navigate("privacy_settings") },
            onFriendsPrivacy = { actions.navigate("friends_privacy") },
            onAbout = { actions.navigate("about") },
            onLogout = onLogout,
            mainViewModel = model,
        )
    }
}

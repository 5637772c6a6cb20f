package com.tordabex.name.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.tordabex.name.screens.MainViewModel

/**
 * Route playhealth_settings: the settings page with its two view models; the account's e-mail
 * comes from the shell's [MainViewModel]. [onLogout] leaves the shell once the session is gone.
 */
@Composable
fun PlayHealthSettingsScreenWrapper(
    onBack: () -> Unit,
    onNotificationSettings: () -> Unit,
    onPrivacySettings: () -> Unit,
    onFriendsPrivacy: () -> Unit,
    onAbout: () -> Unit,
    onLogout: () -> Unit,
    mainViewModel: MainViewModel,
) {
    val user by mainViewModel.user.collectAsState()
    SettingsScreen(
        settingsViewModel = hiltViewModel(),
        wrapperViewModel = hiltViewModel(),
        email = user?.email,
        onBack = onBack,
        onNotificationSettings = onNotificationSettings,
        onPrivacySettings = onPrivacySettings,
        onFriendsPrivacy = onFriendsPrivacy,
        onAbout = onAbout,
        onLoggedOut = onLogout,
    )
}

package com.tordabex.name.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.tordabex.name.data.models.ThemeMode
import com.tordabex.name.viewmodels.SettingsViewModel

/** The app's theme: PlayHealthTheme in the mode the user's settings choose. */
@Composable
fun MyApplicationTheme(content: @Composable () -> Unit) {
    val settingsViewModel: SettingsViewModel = hiltViewModel()
    val appSettings by settingsViewModel.appSettings.collectAsState()
    val darkTheme = when (appSettings.theme.themeMode) {
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
        ThemeMode.SYSTEM -> isSystemInDarkTheme()
    }
    PlayHealthTheme(darkTheme = darkTheme, content = content)
}

package com.tordabex.name.ui.theme

import androidx.compose.runtime.MutableState
import com.tordabex.name.data.models.AppSettings
import com.tordabex.name.data.models.ThemeMode
import com.tordabex.name.utils.LogManager

/** Logs each run of the theme LaunchedEffect with the current theme mode and trigger values. */
internal fun logLaunchedEffectTrigger(
        currentThemeMode: ThemeMode,
        uiTrigger: androidx.compose.runtime.MutableState<Long>,
        themeUpdateState: MutableState<Long>,
        appSettings: androidx.compose.runtime.MutableState<AppSettings>
) {
    // The settings hash gives a short per-run value for telling whether settings changed between
    // runs, without logging every field.
    LogManager.logSettings(
            "🔥 LaunchedEffect TRIGGERED - theme: $currentThemeMode, triggers: [${uiTrigger.value}, ${themeUpdateState.value}], appSettings hash: ${appSettings.value.hashCode()}"
    )
}

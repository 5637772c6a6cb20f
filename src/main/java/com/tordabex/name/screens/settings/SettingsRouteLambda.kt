package com.tordabex.name.screens.settings

import com.tordabex.name.viewmodels.SettingsViewModel

// Toggle handler of the settings route: kind 0 switches sound, any other kind switches analytics collection.
internal class SettingsRouteLambda(
    private val viewModel: SettingsViewModel,
    private val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(on: Boolean) {
        when (kind) {
            0 -> viewModel.updateSettings("SoundEnabled -> $on") { it.copy(notifications = it.notifications.copy(soundEnabled = on)) }
            else -> {
                // The switch means "collect", while the stored flag is the opposite. For example,
                // on = true stores analyticsOptOut = false.
                val optOut = !on
                viewModel.updateSettings("AnalyticsOptOut -> $optOut") { it.copy(privacy = it.privacy.copy(analyticsOptOut = optOut)) }
                // The logger gets the switch value itself, not the inverted one.
                viewModel.analyticsLogger.setEnabled(on)
            }
        }
    }
}

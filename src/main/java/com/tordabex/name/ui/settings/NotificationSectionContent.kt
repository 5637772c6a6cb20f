/*
 * Builds the notification settings screen as three cards: category toggles, quiet hours with start
 * and end times, and sound and vibration switches. Every control reads its state from the passed
 * NotificationSettings and writes changes only through SettingsViewModel, so the screen redraws
 * when the view model publishes new settings. The editable flag disables every row at once, while
 * category toggles are also gated by pushEnabled and systemAllowed.
 */
package com.tordabex.name.ui.settings

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import com.tordabex.name.data.models.NotificationSettings
import com.tordabex.name.screens.profile.ProfileCard
import com.tordabex.name.screens.profile.ToggleRow
import com.tordabex.name.screens.quests.SectionLabel
import com.tordabex.name.viewmodels.SettingsViewModel

@Composable
internal fun NotificationSectionContent(
    settings: NotificationSettings,
    viewModel: SettingsViewModel,
    editable: Boolean,
    pushEnabled: Boolean,
    systemAllowed: MutableState<Boolean>
) {
    // Wraps a view-model setter so a toggle can only store true when push is enabled and the
    // system currently allows notifications, with systemAllowed.value read at click time. For
    // example, switching on while pushEnabled is false calls onChange(false), and switching off
    // always passes false.
    val enabling: ((Boolean) -> Unit) -> (Boolean) -> Unit = { onChange ->
        { v -> onChange(v && pushEnabled && systemAllowed.value) }
    }

    Column {
        // --- Stage 1: What to send ---
        ProfileCard {
            NotificationTypeToggles(
                settings = settings,
                enabling = enabling,
                viewModel = viewModel,
                editable = editable,
                pushEnabled = pushEnabled,
                systemAllowed = systemAllowed
            )
        }
        // --- Stage 2: Quiet hours ---
        ProfileCard {
            SectionLabel("Тихие часы")
            // The subtitle interpolates quietHoursStart and quietHoursEnd directly, so their
            // string form decides what the user sees.
            ToggleRow(
                title = "Включить тихие часы",
                checked = settings.quietHoursEnabled,
                onCheckedChange = { viewModel.updateQuietHours(it) },
                subtitle = if (settings.quietHoursEnabled)
                    "${settings.quietHoursStart}–${settings.quietHoursEnd}: напоминания не приходят"
                else
                    "Ночью напоминания не будут беспокоить",
                enabled = editable
            )
            AnimatedVisibility(
                visible = settings.quietHoursEnabled,
                enter = expandVertically(),
                exit = shrinkVertically()
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // updateQuietHoursTime takes both bounds, so each row passes the other bound
                    // unchanged from the current settings and only its own value changes.
                    TimeRow(
                        label = "Начало",
                        time = settings.quietHoursStart,
                        editable = editable,
                        onTimeChanged = { time ->
                             viewModel.updateQuietHoursTime(time, settings.quietHoursEnd)
                        }
                    )
                    TimeRow(
                        label = "Конец",
                        time = settings.quietHoursEnd,
                        editable = editable,
                        onTimeChanged = { time ->
                            viewModel.updateQuietHoursTime(settings.quietHoursStart, time)
                        }
                    )
                }
            }
        }
        // --- Stage 3: How — sound & vibration ---
        ProfileCard {
            SectionLabel("Как приходят")
            // Sound and vibration go straight to the view model, without the push or system gating
            // used for the categories.
            ToggleRow(
                title = "Звук",
                checked = settings.soundEnabled,
                onCheckedChange = viewModel::updateSoundEnabled,
                enabled = editable
            )
            ToggleRow(
                title = "Вибрация",
                checked = settings.vibrationEnabled,
                onCheckedChange = viewModel::updateVibrationEnabled,
                enabled = editable
            )
        }
    }
}

/*
 * Renders the four notification category switches inside the caller's card. Each row shows as on
 * only when its stored flag, pushEnabled and systemAllowed are all true. Each row routes changes
 * through the enabling wrapper, so a switch cannot be stored as on while push is unavailable.
 */
package com.tordabex.name.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.tordabex.name.data.models.NotificationSettings
import com.tordabex.name.screens.profile.ToggleRow
import com.tordabex.name.screens.quests.SectionLabel
import com.tordabex.name.viewmodels.SettingsViewModel

/** Category toggles for which kinds of notifications to allow. */
@Composable
internal fun NotificationTypeToggles(
    settings: NotificationSettings,
    enabling: ((Boolean) -> Unit) -> (Boolean) -> Unit,
    viewModel: SettingsViewModel,
    editable: Boolean,
    pushEnabled: Boolean,
    systemAllowed: MutableState<Boolean>
) {
    SectionLabel("Что присылать")
    // Reading systemAllowed.value here makes these rows recompose whenever that state object is
    // updated.
    ToggleRow(
        title = "Напоминания о квестах",
        checked = settings.questReminders && pushEnabled && systemAllowed.value,
        onCheckedChange = enabling(viewModel::updateQuestReminders),
        enabled = editable
    )
    ToggleRow(
        title = "Достижения",
        checked = settings.achievementNotifications && pushEnabled && systemAllowed.value,
        onCheckedChange = enabling(viewModel::updateAchievementNotifications),
        enabled = editable
    )
    ToggleRow(
        title = "Ежедневное напоминание",
        checked = settings.dailyReminders && pushEnabled && systemAllowed.value,
        onCheckedChange = enabling(viewModel::updateDailyReminders),
        enabled = editable
    )
    // Friend activity pushes are only offered once a push project id is configured.
    val friendFeaturesAvailable =
        remember { "YOUR_RUSTORE_PROJECT_ID".trim().isNotBlank() }
    // The flag is computed once per composition through remember from a constant string. When it
    // is false, this row is disabled even if editable is true, and it shows the alternate
    // subtitle.
    ToggleRow(
        title = "Активность друзей",
        checked = settings.friendActivityNotifications && pushEnabled && systemAllowed.value,
        onCheckedChange = enabling(viewModel::updateFriendActivityNotifications),
        subtitle = if (friendFeaturesAvailable) {
            "Заявки, новые друзья и респекты"
        } else {
            "Появится в следующей версии"
        },
        enabled = friendFeaturesAvailable && editable
    )
}

/*
 * Draws the master push-notification switch inside a Column, combining the stored push preference
 * with whether the phone currently allows notifications. While the phone blocks them, the switch
 * shows as off, the subtitle turns into a warning, and a button opens this app's system
 * notification settings.
 */
package com.tordabex.name.screens.inventory

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.tordabex.name.screens.profile.ToggleRow
import com.tordabex.name.ui.settings.OpenPhoneSettingsLabel
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import com.tordabex.name.viewmodels.SettingsViewModel

/**
 * onSelect receives the view model's updatePushEnabled and returns the change handler, so the
 * caller decides how a toggle is applied.
 */
@Composable
internal fun ColumnScope.Content(
    pushEnabled: Boolean,
    onSelect: ((Boolean) -> Unit) -> (Boolean) -> Unit,
    model: SettingsViewModel,
    context: Context,
    permissionGranted: State<Boolean>,
) {
    val enabled = permissionGranted.value
    // Phone-level denial is checked first, so it overrides the stored preference even when
    // pushEnabled is true.
    val masterLabel = when {
        !enabled -> "Уведомления запрещены в настройках телефона"
        pushEnabled -> "Напоминания о тренировках и квестах"
        else -> "Выключены: не придёт ни одно уведомление"
    }
    // checked needs both flags, so a stored true still shows as off while notifications are
    // denied.
    ToggleRow(
        title = "Уведомления",
        checked = pushEnabled && enabled,
        onCheckedChange = onSelect(model::updatePushEnabled),
        subtitle = masterLabel,
        subtitleColor = if (enabled) PlayHealthColors.TextSecondary else PlayHealthColors.Warning,
    )
    if (!enabled) {
        Text(
            text = "Пока они запрещены, напоминания не придут.",
            style = PlayHealthTextStyles.Caption,
            color = PlayHealthColors.TextSecondary,
        )
        // FLAG_ACTIVITY_NEW_TASK is added because startActivity is called on a plain Context,
        // which may not be an Activity.
        TextButton(onClick = {
            // Opens the system notification settings of this app
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }) {
            OpenPhoneSettingsLabel()
        }
    }
}

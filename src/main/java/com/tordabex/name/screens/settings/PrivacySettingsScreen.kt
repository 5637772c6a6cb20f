/*
 * Shows a consent dialog about leaderboard visibility, with a switch, a note on data storage and a
 * button that opens the full consent text. Dismissing or pressing Cancel calls onBack, Agree calls
 * onAccept, and the policy button calls onOpenPolicy. All three callbacks take no arguments.
 */
package com.tordabex.name.screens.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

@Composable
fun PrivacySettingsScreen(onBack: () -> Unit, onAccept: () -> Unit, onOpenPolicy: () -> Unit) {
    // The switch position starts at true and lives only in this composable's remembered state, so
    // it resets when the dialog leaves composition.
    var anonymous by remember { mutableStateOf(true) }
    AlertDialog(
        onDismissRequest = onBack,
        confirmButton = { TextButton(onClick = onAccept) { Text("Согласен", color = PlayHealthColors.NeonGreen) } },
        dismissButton = { TextButton(onClick = onBack) { Text("Отмена", color = PlayHealthColors.TextSecondary) } },
        title = { Text("Показывать тебя в рейтинге?", color = PlayHealthColors.TextPrimary, style = PlayHealthTextStyles.H3) },
        text = {
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) lets the explanation wrap and keeps the switch pinned at the end
                    // of the row.
                    Text("Если выключить, в лидерборде имя заменится на анонимный ник.", Modifier.weight(1f), color = PlayHealthColors.TextSecondary, style = PlayHealthTextStyles.Body)
                    PlayHealthToggle(anonymous, onToggle = { anonymous = it })
                }
                Spacer(Modifier.height(16.dp))
                Text(
                    "Данные хранятся на твоём устройстве и в защищённом облаке. Ты можешь экспортировать их или удалить аккаунт в настройках.",
                    style = PlayHealthTextStyles.Caption, color = PlayHealthColors.TextSecondary,
                )
                Spacer(Modifier.height(8.dp))
                // This button only calls onOpenPolicy and does not change any state of the dialog
                // itself.
                TextButton(onClick = onOpenPolicy) { Text("Полный текст согласия", color = PlayHealthColors.ElectricBlue) }
            }
        },
    )
}

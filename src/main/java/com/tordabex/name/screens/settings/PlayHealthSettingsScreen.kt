/*
 * Builds the settings page from SettingsViewModel's settings flow, showing a spinner while the
 * value is null. Once loaded, it shows sections for the hero name, sound, language, theme, data
 * export, leaderboard and reminder switches, economy and account actions. Toggles show the stored
 * value and pass changes straight to view-model setters, while the name field keeps a local draft
 * that is written only on Save. Logout and account deletion each go through a confirmation dialog
 * driven by local flags, and both end by clearing AuthSession and calling onDeleteAccount.
 */
package com.tordabex.name.screens.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import com.tordabex.name.viewmodels.SettingsViewModel

@Composable
fun PlayHealthSettingsScreen(
    viewModel: SettingsViewModel,
    onPrivacyPolicyClick: () -> Unit = {},
    onDeleteAccount: () -> Unit = {},
    deleteAccount: (password: String, onDeleted: () -> Unit) -> Unit,
) {
    val settings by viewModel.settings.collectAsState()

    // The draft is re-seeded whenever the stored player name changes, for example from null while
    // loading to the saved name. Edits made in between survive recomposition until Save or the
    // next stored change.
    var playerNameInput by remember(settings?.playerName) { mutableStateOf(settings?.playerName.orEmpty()) }
    var showLogoutConfirm by remember { mutableStateOf(false) }
    var showDeleteConfirm by remember { mutableStateOf(false) }
    var deletePassword by remember { mutableStateOf("") }

    // Re-read only when the appLanguage setting changes, so a language change reloads the current
    // app locale for the language card.
    val localeCurrent = remember(settings?.appLanguage) { AppLocaleCompat.getCurrentAppLocale() }

    // The dialogs are composed before the loading check, so an open dialog stays on screen even if
    // settings becomes null again.
    if (showLogoutConfirm) {
        // Confirming logout clears AuthSession, closes the dialog and then calls onDeleteAccount,
        // the same callback used after a completed deletion.
        AlertDialog(
            onDismissRequest = { showLogoutConfirm = false },
            title = { Text("Выйти из аккаунта?", color = PlayHealthColors.TextPrimary, style = PlayHealthTextStyles.H3) },
            confirmButton = { TextButton(onClick = { AuthSession.clear(); showLogoutConfirm = false; onDeleteAccount() }) { Text("Выйти", color = PlayHealthColors.Warning) } },
            dismissButton = { TextButton(onClick = { showLogoutConfirm = false }) { Text("Отмена", color = PlayHealthColors.TextSecondary) } },
            containerColor = PlayHealthColors.BgSecondary,
        )
    }
    if (showDeleteConfirm) {
        // Deletion needs the typed password: deleteAccount gets it along with a completion
        // callback. Only that callback closes the dialog, clears the password, clears AuthSession
        // and calls onDeleteAccount, so if it is never called the dialog stays open with the input
        // intact. Dismissing or cancelling clears the password, so the next opening starts empty.
        AlertDialog(
            onDismissRequest = { showDeleteConfirm = false; deletePassword = "" },
            title = { Text("Удалить аккаунт?", color = PlayHealthColors.Error, style = PlayHealthTextStyles.H3) },
            text = {
                OutlinedTextField(
                    value = deletePassword,
                    onValueChange = { deletePassword = it },
                    supportingText = { Text("Введи пароль, чтобы подтвердить удаление", color = PlayHealthColors.TextSecondary) },
                    label = { Text("Пароль от аккаунта") },
                    visualTransformation = PasswordVisualTransformation(),
                )
            },
            confirmButton = {
                TextButton(onClick = { deleteAccount(deletePassword) { showDeleteConfirm = false; deletePassword = ""; AuthSession.clear(); onDeleteAccount() } }) {
                    Text("Удалить", color = PlayHealthColors.Error)
                }
            },
            dismissButton = { TextButton(onClick = { showDeleteConfirm = false; deletePassword = "" }) { Text("Отмена", color = PlayHealthColors.TextSecondary) } },
            containerColor = PlayHealthColors.BgSecondary,
        )
    }

    // While settings is null, only the scaffold with a spinner is drawn and the function returns
    // early.
    if (settings == null) {
        SettingsPageScaffold(title = "Настройки") {
            Box(Modifier.fillMaxSize(), Alignment.Center) { PlayHealthSpinner(PlayHealthColors.ElectricBlue) }
        }
        return
    }

    SettingsPageScaffold(title = "Настройки") {
        SettingsSectionTitle("Профиль")
        PlayHealthCard {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                PlayHealthTextField(value = playerNameInput, onValueChange = { playerNameInput = it }, label = "Имя героя")
                PlayHealthPrimaryButton("Сохранить", onClick = { viewModel.updatePlayerName(playerNameInput) })
            }
        }
        Spacer(Modifier.height(8.dp))

        SettingsSectionTitle("Уведомления и звук")
        SettingsCard {
            // settings!! is needed because a delegated state property cannot be smart-cast, even
            // after the null check above.
            SettingsToggleRow("Звук", "Системные звуки интерфейса", settings!!.soundEnabled, viewModel::setSoundEnabled)
        }
        Spacer(Modifier.height(28.dp))

        SettingsSectionTitle("Язык")
        LanguageSettingsCard(currentLocale = localeCurrent, viewModel = viewModel)
        Spacer(Modifier.height(8.dp))

        SettingsSectionTitle("Тема")
        ThemeSettingsCard()

        SettingsSectionTitle("Данные")
        SettingsCard {
            // The whole padded column is clickable and only starts the habits export, tagged with
            // this screen as its source. Account deletion itself is reached from the account card
            // below.
            Column(Modifier.clickable { viewModel.triggerHabitsExport(source = "PlayHealthSettings") }.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("Экспорт данных / удалить предмет данных", color = PlayHealthColors.ElectricBlue, style = PlayHealthTextStyles.SubtitleBold)
                Text("Получи JSON-архив своих данных или удали аккаунт", color = PlayHealthColors.TextSecondary, style = PlayHealthTextStyles.Caption)
            }
        }
        Spacer(Modifier.height(8.dp))

        SettingsSectionTitle("Вне игры")
        SettingsCard {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // The switch shows the inverse of psychoSocialAnonymousLeaderboard; changes go through
                // setLeaderboardVisible.
                SettingsToggleRow("Показывать меня в рейтинге", "Можно выключить — тогда в лидерборде имя скрывается", !settings!!.psychoSocialAnonymousLeaderboard, viewModel::setLeaderboardVisible)
                SettingsToggleRow("Напоминания", "Готово ли упражнение, выбор на неделю (локально)", settings!!.infolearNotificationsEnabled, viewModel::setInfolearNotificationsEnabled)
            }
        }
        Spacer(Modifier.height(8.dp))

        EconomySettingsCard(viewModel)

        SettingsSectionTitle("Аккаунт")
        PlayHealthCard {
            // Both rows only raise their dialog flags; the actual logout or deletion happens in
            // the dialogs above.
            SettingsActionRow("Выйти из аккаунта", color = PlayHealthColors.Warning) { showLogoutConfirm = true }
            Spacer(Modifier.height(10.dp))
            SettingsActionRow("Удалить аккаунт", color = PlayHealthColors.Error) { showDeleteConfirm = true }
        }
        Spacer(Modifier.height(20.dp))
    }
}

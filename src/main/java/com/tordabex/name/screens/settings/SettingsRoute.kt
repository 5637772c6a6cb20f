/*
 * Builds the settings and privacy pages from SettingsViewModel's appSettings and
 * SettingsWrapperViewModel's account actions. Each page collects the settings flow, draws rows
 * through SettingsSection, SettingsItem and SettingsToggleItem or PrivacySection, PrivacyToggle
 * and DocumentLink, and writes changes back through view-model calls. Confirmations live in local
 * remembered flags: a row sets a flag, the flag shows a dialog or consent screen, and only its
 * confirm action calls logout, deleteAccount or the visibility update. A nullable document slug
 * works the same way, with LegalDocumentDialog shown while it is set and closed by resetting it to
 * null.
 */
package com.tordabex.name.screens.settings

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.Policy
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.tordabex.name.config.AppLinks
import com.tordabex.name.data.models.ThemeMode
import com.tordabex.name.data.models.VisibilityLevel
import com.tordabex.name.navigation.SettingsWrapperViewModel
import com.tordabex.name.screens.profile.ProfileCard
import com.tordabex.name.screens.profile.ProfileTopBar
import com.tordabex.name.screens.profile.SectionHeader
import com.tordabex.name.screens.profile.ToggleRow
import com.tordabex.name.ui.components.LegalDocumentDialog
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import com.tordabex.name.viewmodels.SettingsViewModel

/**
 * The settings page (route playhealth_settings): notifications and sound, privacy, theme, the
 * account (log out, delete with the password) and about. Settings are saved at once and synced to
 * the account; [onLoggedOut] runs once the session is gone (logged out or account deleted).
 */
@Composable
fun SettingsScreen(
    settingsViewModel: SettingsViewModel,
    wrapperViewModel: SettingsWrapperViewModel,
    email: String?,
    onBack: () -> Unit,
    onNotificationSettings: () -> Unit,
    onPrivacySettings: () -> Unit,
    onFriendsPrivacy: () -> Unit,
    onAbout: () -> Unit,
    onLoggedOut: () -> Unit,
) {
    // The context is captured for the toast after deletion and for the support mail link.
    val context = LocalContext.current
    // Every switch and radio button reads from this state, so a row reflects a change only once
    // the view model publishes new settings.
    val settings by settingsViewModel.appSettings.collectAsState()
    // These flags use plain remember, so they last as long as this composition and start false
    // again when it is rebuilt.
    var showLogoutConfirm by remember { mutableStateOf(false) }
    var showDeleteConfirm by remember { mutableStateOf(false) }
    // Null means no legal document is open; a slug string opens the dialog for that document.
    var documentSlug by remember { mutableStateOf<String?>(null) }

    // The whole page scrolls as one column. The dialogs below are outside it, so they do not
    // scroll with the page.
    Column(Modifier.fillMaxSize().background(PlayHealthColors.DarkBackground).verticalScroll(rememberScrollState())) {
        ProfileTopBar("Настройки", onBack)
        SettingsSection("Уведомления и звук") {
            SettingsItem(Icons.Filled.Notifications, "Уведомления", "Что присылать и тихие часы", onClick = onNotificationSettings)
            // SettingsRouteLambda gets 0 here and 1 on the privacy page. It is remembered per view
            // model, so the switch keeps the same callback across recompositions.
            SettingsToggleItem(
                Icons.AutoMirrored.Filled.VolumeUp, "Звук", "Системные звуки интерфейса",
                settings.notifications.soundEnabled, remember(settingsViewModel) { SettingsRouteLambda(settingsViewModel, 0) },
            )
        }
        SettingsSection("Конфиденциальность") {
            SettingsItem(Icons.Filled.Lock, "Рейтинг и аналитика", null, onClick = onPrivacySettings)
            SettingsItem(Icons.Filled.Group, "Друзья", null, onClick = onFriendsPrivacy)
        }
        SettingsSection("Тема") {
            // There is one row per ThemeMode entry. A tap on the row and a tap on its radio button
            // both call updateThemeMode with that mode, and the button is selected only for the
            // stored mode.
            ThemeMode.entries.forEach { mode ->
                Row(
                    Modifier.fillMaxWidth().clickable { settingsViewModel.updateThemeMode(mode) },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(Icons.Filled.Palette, contentDescription = null, tint = PlayHealthColors.ElectricBlue)
                    Spacer(Modifier.width(12.dp))
                    Text(mode.displayName, Modifier.weight(1f), style = PlayHealthTextStyles.Body, color = PlayHealthColors.TextPrimary)
                    RadioButton(selected = settings.theme.themeMode == mode, onClick = { settingsViewModel.updateThemeMode(mode) })
                }
            }
        }
        // danger is false, so this title keeps the secondary colour; the destructive look comes
        // only from the row tints.
        SettingsSection("\u0410\u043a\u043a\u0430\u0443\u043d\u0442", false) {
            // When no user is loaded, the e-mail line is left out.
            if (email != null) {
                Text(email, style = PlayHealthTextStyles.Body, color = PlayHealthColors.TextSecondary)
            }
            // Both account actions only open a confirmation dialog; nothing happens until it is
            // confirmed.
            SettingsItem(Icons.AutoMirrored.Filled.ExitToApp, "Выйти из аккаунта", null, PlayHealthColors.Warning) { showLogoutConfirm = true }
            SettingsItem(
                Icons.Filled.Delete, "Удалить аккаунт", "Аккаунт и все данные удаляются навсегда", PlayHealthColors.Error,
            ) { showDeleteConfirm = true }
        }
        SettingsSection("\u041e \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0438", false) {
            SettingsItem(Icons.Filled.Info, "\u041e \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0438", null, onClick = onAbout)
            // The policy opens in an in-app dialog by setting the slug.
            SettingsItem(Icons.Filled.Policy, "Политика конфиденциальности", null) { documentSlug = "privacy_policy" }
            // The subtitle only shows an address; the tap goes through AppLinks.emailSupport with
            // this context.
            SettingsItem(Icons.Filled.Email, "Написать в поддержку", "support@app.example") { AppLinks.emailSupport(context) }
        }
    }

    if (showLogoutConfirm) {
        // pendingSyncCount is collected only while the dialog is shown, because the call sits
        // inside this if.
        val pending by wrapperViewModel.pendingSyncCount.collectAsState()
        // When pending is 0, the dialog has no body, only the title and buttons. Confirm clears
        // the flag first and then hands onLoggedOut to logout, so leaving the screen happens when
        // the view model calls it back.
        AlertDialog(
            onDismissRequest = { showLogoutConfirm = false },
            title = { Text("Выйти из аккаунта?", color = PlayHealthColors.TextPrimary, style = PlayHealthTextStyles.H3) },
            // Logging out clears this phone's data, so workouts not yet sent would be lost.
            text = if (pending > 0) {
                { Text("Не отправлено тренировок: $pending. После выхода они пропадут.", color = PlayHealthColors.Warning) }
            } else null,
            confirmButton = {
                TextButton(onClick = { showLogoutConfirm = false; wrapperViewModel.logout(onLoggedOut) }) {
                    Text("Выйти", color = PlayHealthColors.Warning)
                }
            },
            dismissButton = { TextButton(onClick = { showLogoutConfirm = false }) { Text("Отмена", color = PlayHealthColors.TextSecondary) } },
            containerColor = PlayHealthColors.SurfaceModal,
        )
    }
    if (showDeleteConfirm) {
        // The success callback shows a long toast and then runs onLoggedOut.
        DeleteAccountDialog(wrapperViewModel, onDismiss = { showDeleteConfirm = false }) {
            Toast.makeText(context, "Аккаунт и все данные удалены", Toast.LENGTH_LONG).show()
            onLoggedOut()
        }
    }
    // Dismissing resets the slug to null, which removes the dialog.
    documentSlug?.let { LegalDocumentDialog(it, onDismiss = { documentSlug = null }) }
}

/** Asks for the account's password; a wrong one keeps the dialog open with the server's error. */
@Composable
private fun DeleteAccountDialog(viewModel: SettingsWrapperViewModel, onDismiss: () -> Unit, onDeleted: () -> Unit) {
    // The typed password lives in the dialog's own state, so closing and reopening the dialog
    // starts with an empty field.
    var deletePassword by remember { mutableStateOf("") }
    // A non-null error replaces the hint under the field and is shown in the error colour; a null
    // error brings the hint back.
    val state by viewModel.deleteAccountState.collectAsState()
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Удалить аккаунт?", color = PlayHealthColors.Error, style = PlayHealthTextStyles.H3) },
        text = {
            OutlinedTextField(
                value = deletePassword,
                onValueChange = { deletePassword = it },
                supportingText = {
                    Text(state.error ?: "Введи пароль, чтобы подтвердить удаление", color = if (state.error != null) PlayHealthColors.Error else PlayHealthColors.TextSecondary)
                },
                label = { Text("Пароль от аккаунта") },
                visualTransformation = PasswordVisualTransformation(),
            )
        },
        confirmButton = {
            TextButton(onClick = { viewModel.deleteAccount(deletePassword, onDeleted) }, enabled = deletePassword.isNotEmpty()) {
                Text("Удалить", color = PlayHealthColors.Error)
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Отмена", color = PlayHealthColors.TextSecondary) } },
        containerColor = PlayHealthColors.SurfaceModal,
    )
}

/** A titled block of the settings page; [danger] colours the title as a warning. */
@Composable
fun SettingsSection(title: String, danger: Boolean = false, content: @Composable ColumnScope.() -> Unit) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(
            title,
            Modifier.padding(start = 4.dp, bottom = 8.dp),
            style = PlayHealthTextStyles.LabelSmall,
            color = if (danger) PlayHealthColors.Error else PlayHealthColors.TextSecondary,
        )
        // The rows become ProfileCard's content, so the section title sits above and outside the
        // card.
        ProfileCard(content = content)
    }
}

/** A settings row: icon and title in [tint], an optional subtitle, and a chevron when it opens something. */
@Composable
fun SettingsItem(
    icon: ImageVector,
    title: String,
    subtitle: String? = null,
    tint: Color = PlayHealthColors.ElectricBlue,
    onClick: (() -> Unit)?,
) {
    // The row is clickable only with a non-null onClick. With null, taps do nothing and no chevron
    // is drawn.
    Row(
        Modifier.fillMaxWidth().clickable(enabled = onClick != null) { onClick?.invoke() }.padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = tint)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            // The title takes the tint unless the tint is the default blue. For example, the
            // logout row with Warning gets a Warning title, while a default row gets TextPrimary.
            Text(title, style = PlayHealthTextStyles.Body, color = if (tint == PlayHealthColors.ElectricBlue) PlayHealthColors.TextPrimary else tint)
            if (subtitle != null) {
                Text(subtitle, style = PlayHealthTextStyles.Caption, color = PlayHealthColors.TextSecondary)
            }
        }
        if (onClick != null) {
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = PlayHealthColors.TextSecondary)
        }
    }
}

/** A settings row with a switch. */
@Composable
fun SettingsToggleItem(icon: ImageVector, title: String, subtitle: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = PlayHealthColors.ElectricBlue)
        Spacer(Modifier.width(12.dp))
        // The switch and its texts come from ToggleRow; this row only adds the icon in front.
        ToggleRow(title = title, subtitle = subtitle, checked = checked, onCheckedChange = onCheckedChange)
    }
}

/**
 * Privacy (route privacy_settings): the public leaderboard, which asks for consent before the
 * player's stats become public, and the analytics collection, each with the text of its consent.
 */
@Composable
fun PrivacySettingsScreen(onBack: () -> Unit, viewModel: SettingsViewModel = hiltViewModel()) {
    val settings by viewModel.appSettings.collectAsState()
    var showLeaderboardConsent by remember { mutableStateOf(false) }
    var documentSlug by remember { mutableStateOf<String?>(null) }
    // Only PUBLIC counts as being in the leaderboard; any other visibility level shows the switch
    // off.
    val inLeaderboard = settings.privacy.activityStatsVisibility == VisibilityLevel.PUBLIC

    Column(Modifier.fillMaxSize().background(PlayHealthColors.DarkBackground)) {
        ProfileTopBar("Конфиденциальность", onBack)
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            PrivacySection("Рейтинг") {
                // Switching on only opens the consent; switching off hides the stats at once.
                val onToggle = remember(viewModel) {
                    { on: Boolean ->
                        if (on) showLeaderboardConsent = true else viewModel.updateActivityStatsVisibility(VisibilityLevel.PRIVATE)
                    }
                }
                // The switch state comes only from stored settings. Turning it on leaves it shown
                // off until the consent is accepted and PUBLIC is stored.
                PrivacyToggle(
                    "Показывать меня в рейтинге",
                    "Ваши ник, класс, уровень и очки опыта будут видны всем игрокам и на странице рейтинга на сайте",
                    inLeaderboard,
                    onToggle,
                )
                DocumentLink("Текст согласия на показ в рейтинге") { documentSlug = "leaderboard-consent" }
            }
            PrivacySection("Аналитика") {
                // The switch shows the inverse of analyticsOptOut: analyticsOptOut false means on.
                PrivacyToggle(
                    "\u041f\u043e\u043c\u043e\u0433\u0430\u0442\u044c \u0443\u043b\u0443\u0447\u0448\u0430\u0442\u044c \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435",
                    "\u041e\u0442\u043f\u0440\u0430\u0432\u043b\u044f\u0442\u044c \u043e\u0431\u0435\u0437\u043b\u0438\u0447\u0435\u043d\u043d\u0443\u044e \u0441\u0442\u0430\u0442\u0438\u0441\u0442\u0438\u043a\u0443: \u043a\u0430\u043a\u0438\u0435 \u044d\u043a\u0440\u0430\u043d\u044b \u043e\u0442\u043a\u0440\u044b\u0432\u0430\u044e\u0442\u0441\u044f \u0438 \u043e\u0442\u0447\u0451\u0442\u044b \u043e \u0441\u0431\u043e\u044f\u0445. \u0414\u0430\u043d\u043d\u044b\u0435 \u0445\u0440\u0430\u043d\u044f\u0442\u0441\u044f \u043d\u0430 \u043d\u0430\u0448\u0438\u0445 \u0441\u0435\u0440\u0432\u0435\u0440\u0430\u0445 \u0438 \u043d\u0435 \u043f\u0435\u0440\u0435\u0434\u0430\u044e\u0442\u0441\u044f \u0442\u0440\u0435\u0442\u044c\u0438\u043c \u043b\u0438\u0446\u0430\u043c",
                    !settings.privacy.analyticsOptOut,
                    remember(viewModel) { SettingsRouteLambda(viewModel, 1) },
                )
                // Opens the analytics consent text in the same document dialog that the
                // leaderboard link uses.
                DocumentLink("\u0422\u0435\u043a\u0441\u0442 \u0441\u043e\u0433\u043b\u0430\u0441\u0438\u044f \u043d\u0430 \u0441\u0431\u043e\u0440 \u0430\u043d\u0430\u043b\u0438\u0442\u0438\u043a\u0438") {
                    documentSlug = "analytics-consent"
                }
            }
        }
    }

    // The consent overlay is drawn while the flag is set. Accepting clears the flag and stores
    // PUBLIC, while backing out only clears it, so visibility stays as it was. Its policy link
    // sets the slug without clearing the flag, so the document dialog opens while the consent is
    // still up.
    if (showLeaderboardConsent) {
        PrivacySettingsScreen(
            onBack = { showLeaderboardConsent = false },
            onAccept = {
                showLeaderboardConsent = false
                viewModel.updateActivityStatsVisibility(VisibilityLevel.PUBLIC)
            },
            onOpenPolicy = { documentSlug = "leaderboard-consent" },
        )
    }
    documentSlug?.let { LegalDocumentDialog(it, onDismiss = { documentSlug = null }) }
}

/** A titled card of the privacy page. */
@Composable
fun PrivacySection(title: String, content: @Composable ColumnScope.() -> Unit) {
    // SectionHeader goes inside the card above the rows, whereas SettingsSection puts its title
    // outside the card.
    ProfileCard {
        SectionHeader(title)
        content()
    }
}

/** A privacy choice with its explanation and a switch. */
@Composable
fun PrivacyToggle(title: String, subtitle: String, checked: Boolean, onToggle: (Boolean) -> Unit) {
    // This only forwards to ToggleRow; the consent gating for the leaderboard lives in the
    // callback the caller passes.
    ToggleRow(title = title, subtitle = subtitle, checked = checked, onCheckedChange = onToggle)
}

/** A link that opens the text of a legal document. */
@Composable
fun DocumentLink(label: String, onClick: () -> Unit) {
    // What the link opens is decided entirely by the caller's onClick.
    TextButton(onClick = onClick) {
        Text(label, style = PlayHealthTextStyles.BodySmall, color = PlayHealthColors.ElectricBlue)
    }
}

/** A bare switch of the consent dialogs. */
@Composable
internal fun PlayHealthToggle(checked: Boolean, onToggle: (Boolean) -> Unit) {
    // The Switch has no label and keeps no state of its own, so the caller must update checked in
    // onToggle for it to move.
    Switch(checked = checked, onCheckedChange = onToggle)
}

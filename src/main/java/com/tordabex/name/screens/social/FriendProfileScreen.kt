/*
 * Shows a friend's profile from the view model's state and handles removing, blocking and
 * reporting that friend behind confirmation dialogs. Remembered flags drive the overflow menu,
 * each of the three dialogs and the opened showcase entry. Menu items only close the menu and
 * raise a dialog flag, and each dialog's confirm handler is built by FriendProfileAction. One-shot
 * events are collected for as long as the screen stays composed with the same view model, and
 * onBack is handed to that collector so it can leave the page. The body chooses between not-found
 * text, a retry block, a spinner and the loaded profile.
 */
package com.tordabex.name.screens.social

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * A friend's profile (route friend_profile/{userId}): hero, level progress and facts, stats and
 * the showcase; the menu removes, blocks or reports the friend. Removing and blocking close the
 * page through [onBack].
 */
@Composable
fun FriendProfileScreen(viewModel: FriendProfileViewModel, onBack: () -> Unit) {
    // Every state change recomposes the screen; the local flags below survive those recompositions
    // but not leaving the screen.
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    val menuExpanded = remember { mutableStateOf(false) }
    val confirmRemove = remember { mutableStateOf(false) }
    val confirmBlock = remember { mutableStateOf(false) }
    val confirmReport = remember { mutableStateOf(false) }
    val openEntry = remember { mutableStateOf<ShowcaseEntryUi?>(null) }
    // Keyed on the view model, the collector starts once and restarts only if a different view
    // model is passed; it is cancelled when the screen leaves composition.
    LaunchedEffect(viewModel) { collectFriendEvents(viewModel, context, onBack) }

    Column(Modifier.fillMaxSize().background(SocialBackground)) {
        SocialHeader(state.profile?.username ?: "Профиль", onBack) {
            // Nothing is emitted until a profile is loaded; with a null profile the whole menu is
            // absent.
            if (state.profile != null) {
                Box {
                    // The menu button is disabled while the UI state reports busy, which blocks
                    // opening the menu during an operation.
                    IconButton(onClick = { menuExpanded.value = true }, enabled = !state.busy) {
                        Icon(Icons.Filled.MoreVert, contentDescription = "Действия", tint = PlayHealthColors.TextPrimary)
                    }
                    DropdownMenu(expanded = menuExpanded.value, onDismissRequest = { menuExpanded.value = false }) {
                        // Each item closes the menu before raising its dialog flag, so the menu
                        // and a dialog are not shown together.
                        DropdownMenuItem(text = { Text("Удалить из друзей") }, onClick = { menuExpanded.value = false; confirmRemove.value = true })
                        DropdownMenuItem(text = { Text("Заблокировать") }, onClick = { menuExpanded.value = false; confirmBlock.value = true })
                        DropdownMenuItem(text = { Text("Пожаловаться на ник") }, onClick = { menuExpanded.value = false; confirmReport.value = true })
                    }
                }
            }
        }
        val profile = state.profile
        // The order of the branches sets priority: notFound wins even over a loaded profile, and
        // the error only shows while no profile is loaded. For example, with a profile present and
        // error set, the content stays on screen instead of the retry block.
        when {
            state.notFound -> InfoLine("Профиль недоступен: вы больше не друзья")
            // The `!!` holds because this branch is only taken when error is non-null; retry calls
            // load again.
            profile == null && state.error != null -> RetryBlock(state.error!!, viewModel::load)
            profile == null -> CenterSpinner()
            else -> Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    PlayerAvatar(profile.avatarClass, profile.level, profile.loadout, 72.dp)
                    Spacer(Modifier.width(12.dp))
                    Column {
                        Text(profile.username, color = PlayHealthColors.TextPrimary, style = PlayHealthTextStyles.H3)
                        SocialLabels.classAndLevel(profile.avatarClass, profile.level)?.let {
                            Text(it, color = PlayHealthColors.TextSecondary, style = PlayHealthTextStyles.BodySmall)
                        }
                    }
                }
                // FriendProfileSectionContent returns a composable that is invoked right away,
                // once with 0 and once with 1, each inside its own card.
                SocialCard { FriendProfileSectionContent(profile, 0)() }
                SocialCard { FriendProfileSectionContent(profile, 1)() }
                // When showcaseVisible is false, the title, the header and all rows are left out.
                if (profile.showcaseVisible) {
                    SectionTitle("Достижения") {
                        profile.showcaseHeader?.let {
                            Text(it, color = PlayHealthColors.TextMuted, style = PlayHealthTextStyles.Caption, modifier = Modifier.padding(end = 8.dp))
                        }
                    }
                    // Tapping a row stores that entry, which opens the details dialog at the
                    // bottom of the screen.
                    profile.showcase.forEach { entry -> ShowcaseRow(entry, onClick = { openEntry.value = entry }) }
                }
                Spacer(Modifier.padding(bottom = 24.dp))
            }
        }
    }

    // The confirm handler comes from FriendProfileAction, given the view model, this dialog's flag
    // and 0; dismissing only clears the flag.
    if (confirmRemove.value) {
        ConfirmDialog(
            "Удалить из друзей?",
            "Вы перестанете видеть друг друга в рейтинге и ленте.",
            "Удалить",
            onConfirm = FriendProfileAction(viewModel, confirmRemove, 0),
            onDismiss = { confirmRemove.value = false },
        )
    }
    if (confirmBlock.value) {
        ConfirmDialog(
            "Заблокировать?",
            "Игрок пропадёт из друзей и не сможет найти тебя и отправить заявку.",
            "Заблокировать",
            onConfirm = FriendProfileAction(viewModel, confirmBlock, 1),
            onDismiss = { confirmBlock.value = false },
        )
    }
    if (confirmReport.value) {
        // The report text uses orEmpty, so it can still be built if the profile turns null while
        // the dialog is open.
        ConfirmDialog(
            "Пожаловаться на ник?",
            "Если ник «${state.profile?.username.orEmpty()}» оскорбительный или нарушает правила, модератор проверит его.",
            "Пожаловаться",
            false,
            onConfirm = FriendProfileAction(viewModel, confirmReport, 2),
            onDismiss = { confirmReport.value = false },
        )
    }
    // The dialog stays open while an entry is stored; both the close button and a tap outside
    // clear it. Its title and body come from ShowcaseEntryContent with 0 and 1.
    openEntry.value?.let { entry ->
        AlertDialog(
            onDismissRequest = { openEntry.value = null },
            confirmButton = { TextButton(onClick = { openEntry.value = null }) { Text("Закрыть") } },
            title = { ShowcaseEntryContent(entry, 0)() },
            text = { ShowcaseEntryContent(entry, 1)() },
            containerColor = PlayHealthColors.CardBackground,
        )
    }
}

/** One achievement of the showcase; a hidden one shows a lock. */
@Composable
private fun ShowcaseRow(entry: ShowcaseEntryUi, onClick: () -> Unit) {
    // clickable comes before padding, so the padded area around the icon and text also takes taps.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The entry's icon, rarity and masked flag are passed into FeedArt together with the fixed
        // type "ACHIEVEMENT".
        FeedArtIcon(FeedArt(entry.iconUrl, entry.iconKey, "ACHIEVEMENT", null, entry.rarity, entry.masked))
        Spacer(Modifier.width(12.dp))
        Column {
            Text(entry.title, color = PlayHealthColors.TextPrimary, style = PlayHealthTextStyles.Body)
            Text(entry.rarityLabel, color = PlayHealthColors.TextMuted, style = PlayHealthTextStyles.Caption)
        }
    }
}

/*
 * Renders the leaderboard from a LeaderboardUiState and reports every user action outward through
 * callbacks, so the data itself is never changed here. The screen keeps three pieces of local UI
 * state: a podium animation flag, a consent-dialog flag and the entry chosen for reporting.
 * Entries are split into the first three, drawn as a podium, and the rest, drawn as cards. The
 * signed-in user is found by matching the username, then highlighted, or given a separate position
 * card when outside the top three. Joining always passes through the consent dialog before onJoin
 * runs, and tapping another player's entry opens a report dialog that can lead to onReport or
 * onOpenProfile.
 */
package com.tordabex.name.screens.social

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.tordabex.name.data.LeaderboardEntry
import com.tordabex.name.data.LeaderboardPeriod
import com.tordabex.name.domain.model.Loadout
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import com.tordabex.name.utils.FormatUtils
import com.tordabex.name.viewmodels.social.LeaderboardUiState

/**
 * With standalone false, the screen draws no header and no gradient background, so it can sit
 * inside a host screen. contentPadding goes straight to the LazyColumn, so host insets scroll with
 * the content instead of clipping it. onBack and onOpenProfile are optional, and a null onBack
 * hides the back arrow.
 */
@Composable
fun PlayHealthLeaderboardScreen(
    state: LeaderboardUiState,
    onPeriodChange: (LeaderboardPeriod) -> Unit,
    onRetry: () -> Unit,
    onJoin: () -> Unit,
    onShowConsentText: () -> Unit,
    onReport: (LeaderboardEntry) -> Unit,
    modifier: Modifier = Modifier,
    onBack: (() -> Unit)? = null,
    standalone: Boolean = true,
    onOpenProfile: (LeaderboardEntry) -> Unit = {},
    contentPadding: PaddingValues = PaddingValues(),
    onOptOut: () -> Unit = {}
) {
    // Held in remember at screen level rather than inside the podium item, so the flag keeps its
    // value while the podium item leaves and re-enters the list.
    var podiumVisible by remember { mutableStateOf(false) }
    // Kept as a MutableState object instead of a delegated var, so it can be handed to the dialog
    // button composables, which read it and clear it.
    val showConsentDialog = remember { mutableStateOf(false) }
    // A non-null value opens the report dialog for that entry, and setting it back to null closes
    // the dialog. Every path out of the dialog resets it to null.
    val reportTarget = remember { mutableStateOf<LeaderboardEntry?>(null) }
    // Runs once the podium is first shown. podiumVisible starts false so AnimatedVisibility plays its
    // enter animation once, and later state changes do not replay it.
    val podiumShown = state.isParticipating && state.entries.isNotEmpty()
    // The effect only ever sets the flag to true and never back to false. Once the podium has
    // appeared, it stays visible without re-animating, even if the entries later empty and refill.
    LaunchedEffect(podiumShown) {
        if (podiumShown) podiumVisible = true
    }
    // Top three go to the podium, the rest to the list below it.
    val displayedEntries = state.entries
    // take and drop handle short lists without error. With 5 entries, indices 0–2 go to the podium
    // and 3–4 to restEntries. With 2 entries, the podium gets both and restEntries is empty.
    val podiumEntries = displayedEntries.take(3)
    val restEntries = displayedEntries.drop(3)
    // Matches by the signed-in username, the one name the state holds for the user. When opted out
    // or the name is null, nothing matches. Keyed on state so a stale name is never used.
    val isCurrentUser: (LeaderboardEntry) -> Boolean = remember(state) {
        {
            // Any entry whose username equals currentUsername matches, so highlighting depends
            // only on the name and not on rank or score.
            state.isParticipating && state.currentUsername != null &&
                it.username == state.currentUsername
        }
    }
    // Null when the user is not among the loaded entries, and then no position card is
    // shown.
    val currentUser = displayedEntries.firstOrNull(isCurrentUser)
    // Rebuilt whenever isCurrentUser changes, so the click handler never checks against an older
    // state. Tapping your own entry does nothing, and tapping anyone else opens the report dialog.
    val onEntryClick: (LeaderboardEntry) -> Unit = remember(isCurrentUser) {
        { entry ->
            if (!isCurrentUser(entry)) reportTarget.value = entry
        }
    }
    // The Box layers the dialogs over the list. When standalone is false, the empty Modifier added
    // through then leaves the background transparent.
    Box(
        modifier = modifier
            .fillMaxSize()
            .then(
                if (standalone)
                    Modifier.background(
                        Brush.verticalGradient(
                            listOf(PlayHealthColors.DarkTech, PlayHealthColors.DarkBackground)
                        )
                    )
                else Modifier
            )
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = contentPadding
        ) {
            // Only the standalone screen gets the title row and the optional back button.
            if (standalone) {
                item {
                    LeaderboardHeader(
                        onBack = onBack
                    )
                }
            }

            // Period filter chips are also shown to opted-out users once entries exist.
            if (state.isParticipating || state.entries.isNotEmpty()) {
                item {
                    Spacer(modifier = Modifier.height(16.dp))
                    PeriodFilterChips(
                        selected = state.period,
                        onSelect = onPeriodChange
                    )
                }
            }

            // The opt-in switch row is always present, whatever the loading, error or
            // participation state.
            item {
                GlobalOptInRow(optedIn = state.isParticipating, onOptInChange = { shouldOptIn ->
                    // Turning on asks for consent first; turning off leaves directly.
                    if (shouldOptIn) showConsentDialog.value = true else onOptOut()
                })
            }

            when {
                // The branches are checked in order, so an opted-out user always sees the join
                // card, even when entries are loaded or an error is set. The card opens the
                // consent dialog instead of calling onJoin directly.
                !state.isParticipating -> item { JoinLeaderboardCard(onJoin = { showConsentDialog.value = true }) }

                // With nothing loaded, the error text takes the whole content area. This branch
                // has no retry button, which appears only below a loaded list.
                state.error != null && state.entries.isEmpty() -> item {
                    InfoText(state.error)
                }

                // The loading text appears only while the list is empty. A reload with entries
                // already present keeps showing the previous entries.
                state.entries.isEmpty() && state.isLoading -> item {
                    InfoText("Загрузка рейтинга…")
                }

                state.entries.isEmpty() -> item {
                    InfoText("Пока никто не вошёл в рейтинг. Будь первым!")
                }

                else -> {
                    // Inside this branch the entries are never empty, so the podium always has at
                    // least one place.
                    if (podiumEntries.isNotEmpty()) {
                        item {
                            AnimatedVisibility(visible = podiumVisible) {
                                PodiumSection(
                                    topThree = podiumEntries,
                                    isCurrentUser = isCurrentUser,
                                    onEntryClick = onEntryClick
                                )
                            }
                        }
                    }

                    // If the current user is outside the top-3 podium, show a
                    // dedicated "your position" card.
                    if (currentUser != null && !podiumEntries.contains(currentUser)) {
                        // contains compares entries with equals. The card appears only when the
                        // user is found and is not one of the three podium entries.
                        item {
                            CurrentUserCard(
                                entry = currentUser
                            )
                        }
                    }

                    // LazyColumn requires unique keys, so ranks must be distinct among the
                    // non-podium entries. Each card gets its highlight and click handler from the
                    // same shared lambdas the podium uses.
                    items(restEntries, key = { it.rank }) { entry ->
                        LeaderboardEntryCard(
                            entry = entry,
                            isCurrentUser = isCurrentUser(entry),
                            onClick = { onEntryClick(entry) }
                        )
                    }

                    // A failed refresh with old entries still loaded puts the error and a retry
                    // button at the end of the list instead of replacing it.
                    if (state.error != null && state.entries.isNotEmpty()) {
                        item {
                            Text(
                                text = "Ошибка: ${state.error}",
                                color = PlayHealthColors.Error,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp, vertical = 8.dp),
                                textAlign = TextAlign.Center,
                                style = PlayHealthTextStyles.Caption
                            )
                            // The button only calls onRetry. The error text stays until the state
                            // passed in changes.
                            TextButton(
                                onClick = onRetry,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp)
                            ) {
                                Text("Повторить")
                            }
                        }
                    }
                }
            }
        }

        // Tapping outside the dialog or pressing back clears the flag without joining. Only the
        // confirm button leads to onJoin.
        if (showConsentDialog.value) {
            AlertDialog(
                onDismissRequest = { showConsentDialog.value = false },
                confirmButton = { consentConfirmButton(onJoin, showConsentDialog) },
                dismissButton = { consentDismissButton(showConsentDialog) },
                title = { consentDialogTitle() },
                text = { consentDialogText(onShowConsentText) },
                containerColor = PlayHealthColors.CardBackground
            )
        }

        // The value is read once into a local val so the null check smart-casts it. The dialog
        // lambdas then all capture this same entry even if reportTarget changes later.
        val target = reportTarget.value
        if (target != null) {
            AlertDialog(
                onDismissRequest = { reportTarget.value = null },
                confirmButton = { reportConfirmButton(onReport, target, reportTarget) },
                dismissButton = { reportDismissButton(reportTarget) },
                title = { reportDialogTitle(target) },
                text = { reportDialogText(target, onOpenProfile, reportTarget) },
                containerColor = PlayHealthColors.CardBackground
            )
        }
    }
}

// ── Dialog contents ───────────────────────────────────────────────────────────

@Composable
private fun consentConfirmButton(
    onJoin: () -> Unit,
    showConsentDialog: MutableState<Boolean>
) {
    // The dialog is closed before onJoin runs, so it is already dismissed when the caller reacts
    // to the join.
    TextButton(onClick = {
        showConsentDialog.value = false
        onJoin()
    }) {
        Text("Вступить", color = PlayHealthColors.NeonGreen)
    }
}

@Composable
private fun consentDismissButton(showConsentDialog: MutableState<Boolean>) {
    // Cancelling only closes the dialog, and no callback reaches the caller.
    TextButton(onClick = {
        showConsentDialog.value = false
    }) {
        Text("Отмена", color = PlayHealthColors.TextSecondary)
    }
}

/**
 * The dialog title, drawn in the bold body style.
 */
@Composable
private fun consentDialogTitle() {
    Text("Вступить в рейтинг", style = PlayHealthTextStyles.BodyBold)
}

/**
 * The consent summary lists the data made public and where it can be withdrawn. The link beneath
 * it opens the full consent text.
 */
@Composable
private fun consentDialogText(onShowConsentText: () -> Unit) {
    Column {
        Text(
            "Твои ник, класс персонажа, уровень и очки опыта будут видны " +
                "всем пользователям приложения и на странице рейтинга на сайте. " +
                "Отказаться можно в любой момент: " +
                "«Профиль» → «Настройки» → «Приватность» или «Друзья» → «Все игроки».",
            color = PlayHealthColors.TextSecondary,
            style = PlayHealthTextStyles.Body,
        )
        // Opening the full consent text leaves the dialog open, so the user can still confirm or
        // cancel afterward.
        TextButton(onClick = onShowConsentText) {
            Text("Полный текст согласия", color = PlayHealthColors.ElectricBlue)
        }
    }
}

@Composable
private fun reportConfirmButton(
    onReport: (LeaderboardEntry) -> Unit,
    target: LeaderboardEntry,
    reportTarget: MutableState<LeaderboardEntry?>
) {
    // onReport receives the captured entry first, and only then is the dialog cleared.
    TextButton(onClick = {
        onReport(target)
        reportTarget.value = null
    }) {
        Text("Пожаловаться", color = PlayHealthColors.Error)
    }
}

@Composable
private fun reportDismissButton(reportTarget: MutableState<LeaderboardEntry?>) {
    // Cancelling clears the target without reporting anything.
    TextButton(onClick = { reportTarget.value = null }) {
        Text("Отмена", color = PlayHealthColors.TextSecondary)
    }
}

@Composable
private fun reportDialogTitle(target: LeaderboardEntry) {
    // Names the reported player in the title, taken from the captured target.
    Text("Пожаловаться на ${target.username}", style = PlayHealthTextStyles.BodyBold)
}

@Composable
private fun reportDialogText(
    target: LeaderboardEntry,
    onOpenProfile: (LeaderboardEntry) -> Unit,
    reportTarget: MutableState<LeaderboardEntry?>
) {
    // Explains the moderation step and offers a way to view the profile instead of reporting.
    Column {
        Text(
            text = "${target.username} появится в очереди модерации. Продолжить?",
            style = PlayHealthTextStyles.Body
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = "Мы свяжемся при продолжении расследования. Злоупотребление жалобами не поощряется.",
            style = PlayHealthTextStyles.Caption
        )
        Spacer(Modifier.height(8.dp))
        // Opening the profile closes the report dialog first and sends no report.
        TextButton(onClick = {
            reportTarget.value = null
            onOpenProfile(target)
        }) {
            Text("Открыть профиль", color = PlayHealthColors.ElectricBlue)
        }
    }
}

// ── Header ────────────────────────────────────────────────────────────────────

@Composable
private fun LeaderboardHeader(onBack: (() -> Unit)?) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The spacer sits inside let, so when onBack is null there is neither an arrow nor an
        // empty gap before the title.
        onBack?.let { back ->
            IconButton(onClick = back) {
                Icon(
                    Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "Назад",
                    tint = PlayHealthColors.TextPrimary
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
        }
        Column {
            Text(
                text = "Рейтинг",
                color = PlayHealthColors.TextPrimary,
                style = PlayHealthTextStyles.H1
            )
            Text(
                text = "Лучшие игроки по очкам опыта",
                color = PlayHealthColors.TextSecondary,
                style = PlayHealthTextStyles.Caption
            )
        }
        // The weighted spacer takes all free width, pushing the trophy icon to the far right.
        Spacer(modifier = Modifier.weight(1f))
        Icon(
            imageVector = Icons.Filled.EmojiEvents,
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = PlayHealthColors.Warning
        )
    }
}

// ── Period filter chips ──────────────────────────────────────────────────────

@Composable
private fun PeriodFilterChips(
    selected: LeaderboardPeriod,
    onSelect: (LeaderboardPeriod) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The chips always appear in this fixed order. A chip is shown as selected when its period
        // equals the current one, and tapping it only reports the period through onSelect.
        val chips = listOf(
            LeaderboardPeriod.WEEKLY to "Неделя",
            LeaderboardPeriod.MONTHLY to "Месяц",
            LeaderboardPeriod.ALL_TIME to "Всё время"
        )
        // Each chip has weight 1, so the three share the row width equally whatever their label
        // length.
        chips.forEach { (period, label) ->
            FilterChip(
                selected = selected == period,
                onClick = { onSelect(period) },
                label = { Text(label) },
                colors = FilterChipDefaults.filterChipColors(
                    selectedContainerColor = PlayHealthColors.ElectricBlue.copy(alpha = 0.2f),
                    selectedLabelColor = PlayHealthColors.ElectricBlue
                ),
                modifier = Modifier.weight(1f)
            )
        }
    }
}

// ── Podium ────────────────────────────────────────────────────────────────────

@Composable
private fun PodiumSection(
    topThree: List<LeaderboardEntry>,
    isCurrentUser: (LeaderboardEntry) -> Boolean,
    onEntryClick: (LeaderboardEntry) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(
                Brush.verticalGradient(
                    listOf(
                        PlayHealthColors.Warning.copy(alpha = 0.1f),
                        PlayHealthColors.CardBackground
                    )
                )
            )
            .padding(horizontal = 12.dp, vertical = 24.dp)
    ) {
        // Bottom alignment lines the columns up along their lower edge. The pedestals of different
        // heights then form steps even though the first place also carries a trophy.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Bottom
        ) {
            // Second place left, first in the middle, third right.
            listOf(1, 0, 2).forEach { idx ->
                val entry = topThree.getOrNull(idx)
                // A missing place becomes a weighted spacer, so the remaining places keep their
                // slots. With two entries, second stands left, first stands center and the right
                // slot is empty. place comes from the list position, not from entry.rank.
                if (entry != null) {
                    PodiumPlace(
                        entry = entry,
                        place = idx + 1,
                        isCurrentUser = isCurrentUser(entry),
                        onClick = { onEntryClick(entry) },
                        modifier = Modifier.weight(1f)
                    )
                } else {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
private fun PodiumPlace(
    entry: LeaderboardEntry,
    place: Int,
    isCurrentUser: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Any place other than 1 or 2 falls to the bronze color, which here means only place 3.
    val color = when (place) {
        1 -> PlayHealthColors.Warning           // Gold
        2 -> PlayHealthColors.XpSilver          // Silver
        else -> PlayHealthColors.XpBronze       // Bronze
    }
    // Pedestal heights step down by 20dp per place.
    val height = when (place) {
        1 -> 80.dp
        2 -> 60.dp
        else -> 40.dp
    }
    // The avatar size also sets the border corner radius, at 16% of the size. For first place that
    // is 72dp × 0.16 = 11.52dp.
    val avatarSize = when (place) {
        1 -> 72.dp
        2 -> 56.dp
        else -> 48.dp
    }

    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only first place gets the trophy above its avatar, which makes that column taller.
        if (place == 1) {
            Icon(
                Icons.Filled.EmojiEvents,
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = PlayHealthColors.Warning
            )
            Spacer(modifier = Modifier.height(4.dp))
        }

        // Class sprite with an empty loadout; the border marks the current user.
        PlayerAvatar(
            entry.avatar.`class`,
            entry.avatar.level,
            Loadout.EMPTY,
            avatarSize,
            modifier = Modifier
                .border(
                    width = if (isCurrentUser) 3.dp else 2.dp,
                    brush = if (isCurrentUser)
                        Brush.linearGradient(listOf(PlayHealthColors.NeonGreen, PlayHealthColors.ElectricBlue))
                    else Brush.linearGradient(listOf(color, color)),
                    shape = RoundedCornerShape(avatarSize * 0.16f)
                )
        )

        // Gap between the avatar and the name.
        Spacer(modifier = Modifier.height(8.dp))

        // Allow line breaks after separators in long nicknames.
        val username = entry.username
        // The capacity is only a starting size for the builder, which grows if a name holds more
        // than four separators.
        val podiumName = buildString(username.length + 4) {
            username.forEachIndexed { index, c ->
                append(c)
                // A zero-width space goes after each underscore, hyphen or dot except a final one,
                // which gives the text a place to wrap. "big_red.fox" becomes "big_", ZWSP,
                // "red.", ZWSP, "fox", so it can break into two lines within the two-line limit.
                if ((c == '_' || c == '-' || c == '.') && index < username.lastIndex) {
                    append('\u200B')
                }
            }
        }
        // The non-breaking space keeps the "(you)" suffix on the same line as the last part of the
        // name.
        val podiumLabel = podiumName + if (isCurrentUser) "\u00A0(ты)" else ""
        Text(
            text = podiumLabel,
            color = if (isCurrentUser) PlayHealthColors.NeonGreen else PlayHealthColors.TextPrimary,
            style = PlayHealthTextStyles.Caption,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )

        // Level line under the name.
        val levelLabel = SocialLabels.level(entry.avatar.level)
        // When SocialLabels returns null, the level line is left out entirely.
        if (levelLabel != null) {
            Text(
                text = levelLabel,
                color = PlayHealthColors.TextMuted,
                style = PlayHealthTextStyles.Caption,
                maxLines = 1
            )
        }

        // The score is formatted with FormatUtils.int plus a literal " XP" suffix, while the cards
        // below use FormatUtils.xp.
        Text(
            text = FormatUtils.int(entry.score) + " XP",
            color = PlayHealthColors.NeonGreen,
            style = PlayHealthTextStyles.BodyBold,
            textAlign = TextAlign.Center,
            maxLines = 2
        )

        Spacer(modifier = Modifier.height(8.dp))

        // The pedestal fills the column but never exceeds 80dp, so it stays narrow when the
        // columns are wide. Only the top corners are rounded.
        Box(
            modifier = Modifier
                .widthIn(max = 80.dp)
                .fillMaxWidth()
                .height(height)
                .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                .background(
                    Brush.verticalGradient(
                        listOf(
                            color.copy(alpha = 0.4f),
                            color.copy(alpha = 0.2f)
                        )
                    )
                )
                .border(
                    width = 1.dp,
                    brush = Brush.verticalGradient(listOf(color.copy(alpha = 0.6f), Color.Transparent)),
                    shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // The label shows the podium position, not entry.rank.
            Text(
                text = "#$place",
                color = color,
                style = PlayHealthTextStyles.H2
            )
        }
    }
}

@Composable
private fun CurrentUserCard(entry: LeaderboardEntry) {
    // The card only displays the user's rank, name and score and does not respond to taps.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(
                Brush.horizontalGradient(
                    listOf(
                        PlayHealthColors.NeonGreen.copy(alpha = 0.1f),
                        PlayHealthColors.ElectricBlue.copy(alpha = 0.1f)
                    )
                )
            )
            .border(
                width = 1.dp,
                brush = Brush.horizontalGradient(
                    listOf(
                        PlayHealthColors.NeonGreen.copy(alpha = 0.5f),
                        PlayHealthColors.ElectricBlue.copy(alpha = 0.5f)
                    )
                ),
                shape = RoundedCornerShape(16.dp)
            )
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The rank badge is at least 40dp square and grows sideways for long ranks. Because
            // softWrap is false, something like "#1234" stays on one line.
            Box(
                modifier = Modifier
                    .heightIn(min = 40.dp)
                    .widthIn(min = 40.dp)
                    .clip(CircleShape)
                    .background(PlayHealthColors.ElectricBlue.copy(alpha = 0.2f))
                    .padding(horizontal = 6.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "#${entry.rank}",
                    color = PlayHealthColors.ElectricBlue,
                    style = PlayHealthTextStyles.BodyBold,
                    softWrap = false,
                    maxLines = 1
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
            // The weighted column absorbs the leftover width, so a long name is the part that
            // ellipsizes while the rank and score keep their full size.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "Твоя позиция",
                    color = PlayHealthColors.TextSecondary,
                    style = PlayHealthTextStyles.Caption
                )
                Text(
                    text = entry.username,
                    color = PlayHealthColors.NeonGreen,
                    style = PlayHealthTextStyles.BodyBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = FormatUtils.xp(entry.score),
                color = PlayHealthColors.NeonGreen,
                style = PlayHealthTextStyles.H3,
                softWrap = false,
                maxLines = 1
            )
        }
    }
}

// ── Entry card ────────────────────────────────────────────────────────────────

@Composable
fun LeaderboardEntryCard(
    entry: LeaderboardEntry,
    isCurrentUser: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The current user's card gets a light blue fill and border, and every other card gets the
    // standard card colors.
    val bg = if (isCurrentUser) PlayHealthColors.ElectricBlue.copy(alpha = 0.1f)
    else PlayHealthColors.CardBackground
    val border = if (isCurrentUser) PlayHealthColors.ElectricBlue.copy(alpha = 0.3f)
    else PlayHealthColors.Border

    // Modifier order matters here. The outer padding comes before clickable, so the margin does
    // not respond to taps. clip comes before clickable, so the ripple follows the rounded corners.
    // The inner padding comes last, so it falls inside the border.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .background(bg)
            .border(1.dp, border, RoundedCornerShape(12.dp))
            .padding(12.dp)
    ) {
        // The rank column is at least 40dp wide, so short ranks line up across cards. Longer ranks
        // widen it without wrapping.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Rank number
            Text(
                text = "#${entry.rank}",
                color = rankColor(entry.rank),
                style = PlayHealthTextStyles.BodyBold,
                textAlign = TextAlign.Center,
                softWrap = false,
                maxLines = 1,
                modifier = Modifier.widthIn(min = 40.dp)
            )
            Spacer(modifier = Modifier.width(4.dp))

            // Avatar
            PlayerAvatar(
                entry.avatar.`class`,
                entry.avatar.level,
                Loadout.EMPTY,
                40.dp
            )

            Spacer(modifier = Modifier.width(12.dp))

            // The name column takes the remaining width, so rank, avatar and score keep their
            // natural sizes.
            Column(modifier = Modifier.weight(1f)) {
                PlayerName(
                    entry.username,
                    isCurrentUser,
                    PlayHealthTextStyles.Body,
                    if (isCurrentUser) PlayHealthColors.ElectricBlue else PlayHealthColors.TextPrimary,
                    Modifier
                )
                // Class · level line under the name.
                val classLabel = SocialLabels.classAndLevel(entry.avatar.`class`, entry.avatar.level)
                // A null label from SocialLabels leaves only the name line.
                if (classLabel != null) {
                    Text(
                        text = classLabel,
                        color = PlayHealthColors.TextMuted,
                        style = PlayHealthTextStyles.Caption,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }

            // Gap before the score, which stays on a single line.
            Spacer(modifier = Modifier.width(8.dp))

            // Score in XP
            Text(
                text = FormatUtils.xp(entry.score),
                color = PlayHealthColors.NeonGreen,
                style = PlayHealthTextStyles.BodyBold,
                softWrap = false,
                maxLines = 1
            )
        }
    }
}

// ── Shared sub-composables ────────────────────────────────────────────────────

@Composable
private fun GlobalOptInRow(
    optedIn: Boolean,
    onOptInChange: (Boolean) -> Unit
) {
    // The whole row is clickable and sends the inverse of optedIn. The Switch sends its new
    // checked value to the same callback, so both ways of toggling reach onOptInChange with the
    // same meaning.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(PlayHealthColors.CardBackground)
            .border(
                1.dp,
                PlayHealthColors.ElectricBlue.copy(alpha = 0.4f),
                RoundedCornerShape(16.dp)
            )
            .clickable(onClick = { onOptInChange(!optedIn) })
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Title and subtitle take the free width, keeping the switch at the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = "Показывать меня в общем рейтинге",
                color = PlayHealthColors.TextPrimary,
                style = PlayHealthTextStyles.BodyBold
            )
            Spacer(modifier = Modifier.height(2.dp))
            // The subtitle changes with optedIn, describing what is visible now when joined and
            // what would become visible when not.
            Text(
                text = if (optedIn) "Твои ник, класс, уровень и очки опыта видны всем игрокам и на сайте"
                else "Участие добровольное: другие игроки увидят твой ник, класс, уровень и очки опыта",
                color = PlayHealthColors.TextSecondary,
                style = PlayHealthTextStyles.Caption
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        // The switch only shows optedIn. It flips only after the caller updates the state.
        Switch(
            checked = optedIn,
            onCheckedChange = onOptInChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = PlayHealthColors.DarkBackground,
                checkedTrackColor = PlayHealthColors.NeonGreen
            )
        )
    }
}

@Composable
private fun JoinLeaderboardCard(onJoin: () -> Unit) {
    // This card is shown only to users who are not participating, and its button leads into the
    // consent dialog.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(PlayHealthColors.CardBackground)
            .border(
                1.dp,
                PlayHealthColors.ElectricBlue.copy(alpha = 0.4f),
                RoundedCornerShape(16.dp)
            )
            .padding(16.dp)
    ) {
        Text(
            text = "Тебя нет в рейтинге",
            color = PlayHealthColors.TextPrimary,
            style = PlayHealthTextStyles.BodyBold
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = "Участие добровольное: другие игроки увидят твой ник, класс, уровень и очки опыта.",
            color = PlayHealthColors.TextSecondary,
            style = PlayHealthTextStyles.Caption
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Zero content padding lines the button label up with the card text above it.
        TextButton(onClick = onJoin, contentPadding = PaddingValues(0.dp)) {
            Text(
                text = "Показывать меня в рейтинге",
                color = PlayHealthColors.ElectricBlue,
                style = PlayHealthTextStyles.BodyBold
            )
        }
    }
}

@Composable
private fun InfoText(text: String) {
    // Shared centered message for error, loading and empty states. The wide horizontal padding
    // keeps long messages away from the screen edges.
    Text(
        text = text,
        color = PlayHealthColors.TextSecondary,
        style = PlayHealthTextStyles.Body,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp, vertical = 16.dp)
    )
}

/*
 * Builds the friends tab from four view models. The friends state drives the header, the segment
 * tabs and the FRIENDS list, while the feed and the public board each render their own segment. A
 * suspend collector turns the friends view model's one-shot events into toasts, a share chooser,
 * navigation and the opening of the add-friend sheet. The sheet's visibility lives in a flag
 * shared between that collector and the screen. Other effects apply the route's section and hand
 * over a pending invite. The FRIENDS segment lays out a keyed lazy list with pull-to-refresh and
 * raises confirmation dialogs from remembered flags before calling the view model; the row
 * composables below only report taps through callbacks.
 */
package com.tordabex.name.screens.social

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.PrivacyTip
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.tordabex.name.data.models.VisibilityLevel
import com.tordabex.name.domain.model.FriendRequestSource
import com.tordabex.name.domain.model.LeaderboardWindow
import com.tordabex.name.navigation.FabContentPadding
import com.tordabex.name.ui.components.LegalDocumentDialog
import com.tordabex.name.ui.components.PlayHealthPullRefreshIndicator
import com.tordabex.name.ui.components.PlayHealthTabs
import com.tordabex.name.ui.components.TabItem
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import com.tordabex.name.viewmodels.social.LeaderboardViewModel

/**
 * The friends tab: my code and the requests, the friends' board, the feed and the public board
 * (segments FRIENDS, FEED, GLOBAL), with the add-friend sheet. [initialSocialSectionId] is the
 * route's section ("feed", "all", "requests", "add"); profiles, the blocked list and the privacy
 * page open through [navigator].
 */
@Composable
fun FriendsScreen(
    viewModel: FriendsViewModel,
    feedViewModel: FeedViewModel,
    addFriendViewModel: AddFriendViewModel,
    leaderboardViewModel: LeaderboardViewModel,
    initialSocialSectionId: String?,
    navigator: FriendsNavigator,
) {
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    // Shared with collectFriendsEvents, which sets it after seeding the sheet; the sheet's own
    // callbacks clear it.
    val addSheetOpen = remember { mutableStateOf(false) }
    // Each collector is keyed on its view model, so it runs for as long as the screen is composed
    // and restarts only when a new view model is passed.
    LaunchedEffect(viewModel) { collectFriendsEvents(viewModel, context, addFriendViewModel, navigator, addSheetOpen) }
    LaunchedEffect(feedViewModel) { collectFriendsFeedEvents(feedViewModel, context) }
    // Reruns whenever the route's section changes, including changes to or from null.
    LaunchedEffect(initialSocialSectionId) { applyFriendsSection(viewModel, initialSocialSectionId) }
    // An invite link that opened the app is handed to the add-friend sheet once.
    val pendingInvite = viewModel.pendingInvite.collectAsState()
    // Keyed on the invite's value, so a new pending invite relaunches the handler, while an
    // unchanged one does not.
    LaunchedEffect(pendingInvite.value) { consumePendingInvite(viewModel, pendingInvite) }

    Column(Modifier.fillMaxSize().background(SocialBackground)) {
        SocialHeader("Друзья", onBack = null) {
            IconButton(onClick = navigator.openPrivacy) {
                Icon(Icons.Filled.PrivacyTip, contentDescription = "Приватность друзей", tint = PlayHealthColors.TextSecondary)
            }
            // The add-friend button is hidden only when consent is explicitly FALSE. A null
            // (unknown) consent still shows it.
            if (state.consentGranted != false) {
                IconButton(onClick = viewModel::openAddFriend) {
                    Icon(Icons.Filled.PersonAdd, contentDescription = "Добавить друга", tint = PlayHealthColors.NeonGreen)
                }
            }
        }
        // Only the FRIENDS tab carries a badge: the count of incoming requests, shown only when
        // positive. Three requests show 3; none shows no badge. Selection maps the tab id back
        // through the same enum values, so first always finds a match.
        PlayHealthTabs(
            tabs = FriendsSegment.values().map { segment ->
                TabItem(segment.id, segment.label, if (segment == FriendsSegment.FRIENDS) state.incoming.size.takeIf { it > 0 } else null)
            },
            selectedTabId = state.segment.id,
            onTabSelected = { id -> viewModel.selectSegment(FriendsSegment.values().first { it.id == id }) },
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
        )
        // Only the selected segment is composed, so switching away disposes the other segments'
        // local state and effects.
        when (state.segment) {
            FriendsSegment.FRIENDS -> FriendsSegmentContent(state, viewModel, navigator)
            FriendsSegment.FEED -> FeedContent(feedViewModel, navigator.openProfile)
            FriendsSegment.GLOBAL -> GlobalSegmentContent(leaderboardViewModel, viewModel)
        }
    }

    // On done, the sheet closes first and its message is shown as a long toast; dismissing only
    // closes it.
    if (addSheetOpen.value) {
        AddFriendSheet(
            addFriendViewModel,
            onDone = { message ->
                addSheetOpen.value = false
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            },
            onDismiss = { addSheetOpen.value = false },
        )
    }
    // There is no local flag here: the dialog shows while the state carries a prompt and goes away
    // only when the view model's state drops it. Accepting and dismissing both go to the view
    // model.
    state.consentPrompt?.let { prompt ->
        ConsentDialog(
            "Заявка от ${prompt.username}",
            onConfirm = viewModel::acceptWithConsent,
            onDismiss = viewModel::dismissConsentPrompt,
        )
    }
}

/** The screen's one-shot events: messages, the share sheet, the add-friend sheet and profiles. */
internal suspend fun collectFriendsEvents(
    viewModel: FriendsViewModel,
    context: Context,
    addFriendViewModel: AddFriendViewModel,
    navigator: FriendsNavigator,
    addSheetOpen: MutableState<Boolean>,
) {
    // Handles each event in arrival order and returns only when the flow completes or the calling
    // effect is cancelled.
    viewModel.events.collect { uiEvent ->
                when (uiEvent) {
                    is FriendsUiEvent.Message -> {
                        Toast.makeText(context, uiEvent.text, Toast.LENGTH_LONG).show()
                    }
                    is FriendsUiEvent.Share -> {
                        // A plain-text ACTION_SEND intent carrying the event's text, wrapped in a
                        // chooser titled for inviting a friend.
                        val intent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, uiEvent.text)
                        }
                        try {
                            // If no activity can handle the chooser, the ActivityNotFoundException
                            // is caught and a toast is shown instead.
                            context.startActivity(Intent.createChooser(intent, "Пригласить в друзья"))
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(context, "Не найдено приложение, чтобы поделиться", Toast.LENGTH_LONG).show()
                        }
                    }
                    is FriendsUiEvent.OpenAddFriend -> {
                        // The sheet's form starts from the request (a code is looked up at once)
                        // before the sheet is marked open.
                        addFriendViewModel.consumeInitialRequest(uiEvent.request)
                        addSheetOpen.value = true
                    }
                    is FriendsUiEvent.OpenProfile -> {
                        navigator.openProfile(uiEvent.userId)
                    }
                    // Matched without `is`, so OpenOwnProfile is a single value, not a class with
                    // per-event data.
                    FriendsUiEvent.OpenOwnProfile -> {
                        navigator.openOwnProfile()
                    }
                }
    }
}

/**
 * The FRIENDS segment: in a fixed order the offline note, the consent-dependent header (loading,
 * consent card or my code), incoming and outgoing requests, the friends' board and the links.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FriendsSegmentContent(state: FriendsUiState, viewModel: FriendsViewModel, navigator: FriendsNavigator) {
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    // The list state is remembered here so it keeps its position across recompositions and can be
    // passed to the consent effect below.
    val listState = rememberLazyListState()
    val confirmRegenerate = remember { mutableStateOf(false) }
    val confirmDeclineAll = remember { mutableStateOf(false) }
    // Holding the row itself, not a flag, lets each dialog act on the request that was tapped even
    // if the list changes meanwhile.
    val confirmBlock = remember { mutableStateOf<RequestRowUi?>(null) }
    val confirmReport = remember { mutableStateOf<RequestRowUi?>(null) }
    val lastConsent = remember { mutableStateOf<Boolean?>(null) }
    // Relaunched each time consentGranted changes, with the list state and the remembered previous
    // consent.
    LaunchedEffect(state.consentGranted) { FriendsConsentScrollEffect(state, listState, lastConsent) }
    val pullState = rememberPullToRefreshState()
    // The effect only exists while the pull state is refreshing. When that flag drops, the effect
    // leaves composition, so the next pull enters it again and starts a new run despite the
    // constant key. endRefresh sits in finally so the indicator stops even if the action throws or
    // is cancelled.
    if (pullState.isRefreshing) {
        LaunchedEffect(true) {
            try {
                viewModel.pullRefreshAction()
            } finally {
                pullState.endRefresh()
            }
        }
    }
    // nestedScroll links the list's scrolling to the pull state, and the indicator is drawn on top
    // at the centre.
    Box(Modifier.fillMaxSize().nestedScroll(pullState.nestedScrollConnection)) {
        // Bottom padding of FabContentPadding leaves space after the last item.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(bottom = FabContentPadding),
        ) {
            // The banner is held back while consent is still unknown, so it never sits above the
            // loading item.
            if (state.offline && state.consentGranted != null) {
                item(key = "offline") { OfflineNote() }
            }
            // Exactly one header item is emitted per consent value: loading or retry for null, the
            // consent card for false and my code for true.
            when (state.consentGranted) {
                null -> item(key = "loading") {
                    if (state.loadError != null) RetryBlock(state.loadError, { viewModel.refresh(true) })
                    else CenterSpinner()
                }
                false -> item(key = "consent") { FriendsConsentCard(state.consentBusy, viewModel::grantConsent) }
                true -> item(key = "code") {
                    // The card shows codeDisplay, while copying uses the raw code; regenerating
                    // only opens the confirmation below.
                    MyCodeCard(
                        state.codeDisplay,
                        state.codeBusy,
                        onRegenerate = { confirmRegenerate.value = true },
                        onCopy = {
                            state.code?.let { clipboard.setText(AnnotatedString(it)) }
                            Toast.makeText(context, "Код скопирован", Toast.LENGTH_SHORT).show()
                        },
                        onShare = viewModel::shareCode,
                        onAdd = viewModel::openAddFriend,
                    )
                }
            }
            if (state.incoming.isNotEmpty()) {
                item(key = "incoming_title") {
                    SectionTitle("Заявки в друзья · ${state.incoming.size}") {
                        // The title counts incoming requests. Its decline-all button is disabled
                        // while that bulk request runs, and a tap only opens a confirmation.
                        TextButton(onClick = { confirmDeclineAll.value = true }, enabled = !state.declineAllBusy) {
                            Text("Отклонить все", color = PlayHealthColors.TextSecondary, style = PlayHealthTextStyles.BodySmall)
                        }
                    }
                }
                // Row keys come from the request itself, so each key must be unique across every
                // item in the list.
                items(state.incoming, key = { "in:${it.id}" }) { row ->
                    IncomingRequestRow(
                        row,
                        onAccept = { viewModel.accept(row) },
                        onDecline = { viewModel.decline(row.id, false) },
                        onBlock = { confirmBlock.value = row },
                        onReport = { confirmReport.value = row },
                    )
                }
            }
            if (state.outgoing.isNotEmpty()) {
                item(key = "outgoing_title") { SectionTitle("Отправленные заявки") }
                // The in:, out: and lb: prefixes stop an incoming and an outgoing request with the
                // same id, or a user id equal to one, from producing the same key. A duplicate id
                // within one list would still give a duplicate key, which LazyColumn rejects.
                items(state.outgoing, key = { "out:${it.id}" }) { row ->
                    OutgoingRequestRow(row, onCancel = { viewModel.cancelRequest(row) })
                }
            }
            // The board, its title and its period chips appear only with granted consent; a null
            // or false consent shows no board at all.
            if (state.consentGranted == true) {
                item(key = "board_title") {
                    SectionTitle("Рейтинг друзей") {
                        // Reads as count over limit, for example 3/20 with three friends and a
                        // limit of twenty.
                        Text(
                            "${state.friendsCount}/${state.maxFriends}",
                            color = PlayHealthColors.TextMuted,
                            style = PlayHealthTextStyles.Caption,
                            modifier = Modifier.padding(end = 8.dp),
                        )
                    }
                }
                item(key = "board_periods") { PeriodChips(state.period, viewModel::selectPeriod) }
                // No friends yet and the board holds nothing but the user's own row
                val deserted = state.friendsCount == 0 && state.leaderboard.all { it.isMe }
                // An empty leaderboard also counts as deserted when there are no friends, so this
                // wins over the loading and error items.
                if (deserted) {
                    item(key = "board_empty") { InfoLine("Пока нет друзей. Отправь код или ссылку другу — и соревнуйтесь по опыту.") }
                } else if (state.leaderboard.isEmpty() && state.leaderboardLoading) {
                    // Loading and error items replace only an empty board, so rows already shown
                    // stay during a refresh or after a failed one.
                    item(key = "board_loading") { CenterSpinner() }
                } else if (state.leaderboard.isEmpty() && state.leaderboardError != null) {
                    item(key = "board_error") { RetryBlock(state.leaderboardError, { viewModel.refresh(true) }) }
                } else {
                    // With friends but an empty, idle, error-free board, this branch emits no
                    // rows. For example, friendsCount 2 with no rows, not loading and no error
                    // leaves nothing between the chips and the links.
                    items(state.leaderboard, key = { "lb:${it.userId}" }) { row ->
                        FriendLeaderboardRow(row, onClick = { viewModel.onLeaderboardRowClick(row) })
                    }
                }
            }
            // Emitted in every consent state, always as the last item.
            item(key = "links") {
                // Only top padding is set, separating the links from the item above.
                Column(
                    modifier = Modifier.padding(start = 0.dp, top = 12.dp, end = 0.dp, bottom = 0.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    LinkRow("Заблокированные", navigator.openBlocked)
                    LinkRow("Приватность друзей", navigator.openPrivacy)
                }
            }
        }
        PlayHealthPullRefreshIndicator(pullState, Modifier.align(Alignment.TopCenter))
    }

    // Confirming clears the flag before regenerateCode, so the dialog closes at once; dismissing
    // never calls the view model.
    if (confirmRegenerate.value) {
        ConfirmDialog(
            "Сменить код?",
            "Старый код и ссылки с ним перестанут работать.",
            "Сменить",
            false,
            onConfirm = {
                confirmRegenerate.value = false
                viewModel.regenerateCode()
            },
            onDismiss = { confirmRegenerate.value = false },
        )
    }
    // Same pattern, for declining all incoming requests at once.
    if (confirmDeclineAll.value) {
        ConfirmDialog(
            "Отклонить все заявки?",
            "Все входящие заявки будут отклонены.",
            "Отклонить",
            onConfirm = {
                confirmDeclineAll.value = false
                viewModel.declineAll()
            },
            onDismiss = { confirmDeclineAll.value = false },
        )
    }
    // Confirming a block reuses decline with true, while the menu's plain decline passes false.
    // The flag is cleared first so the dialog closes at once.
    confirmBlock.value?.let { row ->
        ConfirmDialog(
            "Заблокировать ${row.username}?",
            "Заявка будет отклонена, а игрок не сможет найти тебя и отправить заявку.",
            "Заблокировать",
            onConfirm = {
                confirmBlock.value = null
                viewModel.decline(row.id, true)
            },
            onDismiss = { confirmBlock.value = null },
        )
    }
    // The report uses the username and id of the row stored when the menu item was tapped.
    confirmReport.value?.let { row ->
        ConfirmDialog(
            "Пожаловаться на ник?",
            "Если ник «${row.username}» оскорбительный или нарушает правила, модератор проверит его.",
            "Пожаловаться",
            false,
            onConfirm = {
                confirmReport.value = null
                viewModel.reportRequest(row.id)
            },
            onDismiss = { confirmReport.value = null },
        )
    }
}

/** The GLOBAL segment: the public board with its opt-in; its messages show as toasts. */
@Composable
private fun GlobalSegmentContent(leaderboardViewModel: LeaderboardViewModel, viewModel: FriendsViewModel) {
    val context = LocalContext.current
    val state by leaderboardViewModel.state.collectAsState()
    // Flag for the leaderboard consent document dialog shown at the bottom.
    val consentText = remember { mutableStateOf(false) }
    // Each time the segment opens, the board of the selected period is loaded again.
    LaunchedEffect(leaderboardViewModel) { GlobalLeaderboardLoadEffect(leaderboardViewModel) }
    // Both effects share the same key, so they start together when this segment is composed and
    // stop together when another segment is picked.
    LaunchedEffect(leaderboardViewModel) { collectLeaderboardMessages(leaderboardViewModel, context) }
    // onRetry reloads the period currently in state, and onPeriodChange loads the picked one
    // directly. Joining and opting out set participation to PUBLIC and PRIVATE. Tapping a player
    // sends an OpenAddFriend event instead of navigating; collectFriendsEvents turns that event
    // into an add-friend sheet seeded with the player.
    PlayHealthLeaderboardScreen(
        state = state,
        onPeriodChange = leaderboardViewModel::load,
        onRetry = { leaderboardViewModel.load(state.period) },
        onJoin = { leaderboardViewModel.setParticipation(VisibilityLevel.PUBLIC) },
        onShowConsentText = { consentText.value = true },
        onReport = leaderboardViewModel::report,
        standalone = false,
        // A player of the public board is added by nickname, with the board as the source.
        onOpenProfile = { entry ->
            viewModel._events.trySend(
                FriendsUiEvent.OpenAddFriend(AddFriendRequest(entry.username, null, FriendRequestSource.LEADERBOARD)),
            )
        },
        contentPadding = PaddingValues(bottom = FabContentPadding),
        onOptOut = { leaderboardViewModel.setParticipation(VisibilityLevel.PRIVATE) },
    )
    // Shows the public board's consent document until it is dismissed.
    if (consentText.value) LegalDocumentDialog("leaderboard-consent", onDismiss = { consentText.value = false })
}

/** An incoming request: accept, or from the menu decline, decline and block, report the nickname. */
@Composable
fun IncomingRequestRow(
    row: RequestRowUi,
    onAccept: () -> Unit,
    onDecline: () -> Unit,
    onBlock: () -> Unit,
    onReport: () -> Unit,
) {
    // Menu state belongs to each row and lives only while the row is composed; while the row is
    // busy, the menu is not composed at all.
    val menuOpen = remember { mutableStateOf(false) }
    SocialCard(contentPadding = PaddingValues(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            RequestPlayer(row, Modifier.weight(1f))
            // While the request is being answered, a spinner stands in for its buttons.
            if (row.busy) {
                CircularProgressIndicator(Modifier.size(24.dp), color = PlayHealthColors.NeonGreen, strokeWidth = 2.dp)
            } else {
                TextButton(onClick = onAccept) { Text("Принять", color = PlayHealthColors.NeonGreen) }
                Box {
                    IconButton(onClick = { menuOpen.value = true }) {
                        Icon(Icons.Filled.MoreVert, contentDescription = "Действия с заявкой ${row.username}", tint = PlayHealthColors.TextMuted)
                    }
                    DropdownMenu(expanded = menuOpen.value, onDismissRequest = { menuOpen.value = false }) {
                        // Each item closes the menu before calling back, so the menu does not stay
                        // open behind a confirmation dialog.
                        DropdownMenuItem(text = { Text("Отклонить") }, onClick = { menuOpen.value = false; onDecline() })
                        DropdownMenuItem(text = { Text("Отклонить и заблокировать") }, onClick = { menuOpen.value = false; onBlock() })
                        DropdownMenuItem(text = { Text("Пожаловаться на ник") }, onClick = { menuOpen.value = false; onReport() })
                    }
                }
            }
        }
    }
}

/** A request I sent, which I can cancel. */
@Composable
fun OutgoingRequestRow(row: RequestRowUi, onCancel: () -> Unit) {
    SocialCard(contentPadding = PaddingValues(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            RequestPlayer(row, Modifier.weight(1f))
            // Cancel is disabled while the row is busy, so repeated taps cannot fire before the
            // state updates.
            TextButton(onClick = onCancel, enabled = !row.busy) { Text("Отменить", color = PlayHealthColors.TextSecondary) }
        }
    }
}

/**
 * Shared by both request rows: avatar, name and an optional caption. It takes the weight modifier
 * from the caller so the buttons keep their natural size.
 */
@Composable
private fun RequestPlayer(row: RequestRowUi, modifier: Modifier) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        PlayerAvatar(row.avatarClass, row.level, row.loadout, 44.dp)
        Spacer(Modifier.width(10.dp))
        Column {
            PlayerName(row.username, false, PlayHealthTextStyles.BodyBold, PlayHealthColors.TextPrimary)
            // Null parts are dropped; with neither, the caption is left out.
            val meta = listOfNotNull(row.subtitle, row.dateLabel).joinToString(" · ")
            // For example, subtitle "Level 5" with dateLabel "today" gives "Level 5 · today"; with
            // only one of them, it stands alone without a separator.
            if (meta.isNotEmpty()) Text(meta, color = PlayHealthColors.TextMuted, style = PlayHealthTextStyles.Caption)
        }
    }
}

/** One row of the friends' board: place, hero, name and the window's XP; my row is marked. */
@Composable
fun FriendLeaderboardRow(row: LeaderboardRowUi, onClick: () -> Unit) {
    // My row's border is tinted at 40% alpha. The whole card is clickable, and the view model
    // decides what a tap does.
    SocialCard(
        modifier = Modifier.clickable(onClick = onClick),
        borderColor = if (row.isMe) PlayHealthColors.NeonGreen.copy(alpha = 0.4f) else PlayHealthColors.Border,
        contentPadding = PaddingValues(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A minimum width of 36 dp keeps short ranks the same width so the avatars line up;
            // the colour comes from rankColor.
            Text(
                "#${row.rank}",
                color = rankColor(row.rank),
                style = PlayHealthTextStyles.BodyBold,
                textAlign = TextAlign.Center,
                modifier = Modifier.widthIn(min = 36.dp),
            )
            PlayerAvatar(row.avatarClass, row.level, row.loadout, 40.dp)
            Spacer(Modifier.width(10.dp))
            Column(Modifier.weight(1f)) {
                PlayerName(
                    row.username,
                    row.isMe,
                    PlayHealthTextStyles.Body,
                    if (row.isMe) PlayHealthColors.NeonGreen else PlayHealthColors.TextPrimary,
                )
                row.subtitle?.let { Text(it, color = PlayHealthColors.TextMuted, style = PlayHealthTextStyles.Caption) }
            }
            // softWrap false keeps the score on one line, while the name column takes the
            // remaining width through its weight.
            Text(row.scoreText, color = PlayHealthColors.NeonGreen, style = PlayHealthTextStyles.BodyBold, softWrap = false)
        }
    }
}

/** The board's windows: week, month, all time. */
@Composable
fun PeriodChips(selected: LeaderboardWindow, onSelect: (LeaderboardWindow) -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // One chip per LeaderboardWindow value, in declaration order. Only the chip equal to
        // selected is highlighted, and a tap reports its window without changing anything locally.
        LeaderboardWindow.values().forEach { period ->
            FilterChip(
                selected = period == selected,
                onClick = { onSelect(period) },
                label = { PeriodChipLabel(period) },
                colors = FilterChipDefaults.filterChipColors(
                    selectedContainerColor = PlayHealthColors.NeonGreen.copy(alpha = 0.2f),
                    selectedLabelColor = PlayHealthColors.NeonGreen,
                ),
            )
        }
    }
}

@Composable
internal fun PeriodChipLabel(period: LeaderboardWindow) {
    Text(period.label, style = PlayHealthTextStyles.Caption)
}

/** A row that opens another page. */
@Composable
fun LinkRow(label: String, onClick: () -> Unit) {
    // clickable is applied before padding, so the whole padded row takes the tap. The label's
    // weight pushes the arrow to the end, and the arrow is given no content description.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, color = PlayHealthColors.TextPrimary, style = PlayHealthTextStyles.Body, modifier = Modifier.weight(1f))
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = PlayHealthColors.TextMuted)
    }
}

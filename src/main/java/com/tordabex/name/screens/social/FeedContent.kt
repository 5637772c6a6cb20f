/*
 * Renders the social feed screen. FeedContent collects the view model's state and picks one status
 * row (loading, error or empty) or the list of cards, then wires each card's callbacks back to the
 * view model or to navigation. FeedCard lays out a single entry: avatar, name, meta line, optional
 * art drawn by FeedArtIcon, the text, and a respect control drawn by RespectButton. A refresh
 * starts on resume when the feed is stale or older than 30 seconds, on pull-to-refresh, and from
 * the retry block, while pagination calls loadMore once the last item is visible. Reporting is
 * shared state in FeedContent: a card's menu only sets reportCard, and the confirmation dialog
 * makes the reportNickname call.
 */
package com.tordabex.name.screens.social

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.tordabex.name.analytics.Analytics
import com.tordabex.name.images.ArtRegistry
import com.tordabex.name.images.HostedImage
import com.tordabex.name.navigation.FabContentPadding
import com.tordabex.name.navigation.fabAutoHide
import com.tordabex.name.ui.components.PlayHealthPullRefreshIndicator
import com.tordabex.name.ui.theme.PlayHealthColors.Border
import com.tordabex.name.ui.theme.PlayHealthColors.CardBackground
import com.tordabex.name.ui.theme.PlayHealthColors.NeonGreen
import com.tordabex.name.ui.theme.PlayHealthColors.SurfaceCard
import com.tordabex.name.ui.theme.PlayHealthColors.TextMuted
import com.tordabex.name.ui.theme.PlayHealthColors.TextPrimary
import com.tordabex.name.ui.theme.PlayHealthColors.TextSecondary
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * Width shared by the report menu button and by the spacer that replaces it on own cards, so the
 * art icon sits in the same place either way.
 */
val FeedMenuSize = 32.dp

/**
 * Draws the 40dp art badge; masked art is replaced by a lock placeholder and never reaches the
 * registry lookup or the hosted image.
 */
@Composable
fun FeedArtIcon(art: FeedArt) {
    val modifier = Modifier.size(40.dp)
    if (art.masked) {
        Box(
            modifier
                .clip(CircleShape)
                .background(SurfaceCard),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                Icons.Filled.Lock,
                contentDescription = "Секретное достижение",
                tint = TextMuted,
                modifier = Modifier.size(20.dp),
            )
        }
        // Without this return, masked art would also fall through and draw the real image under
        // the placeholder.
        return
    }
    // Only the exact string "ACHIEVEMENT" takes the achievement branch; any other type, unknown
    // ones included, is treated as an item. For achievements a blank iconKey is turned into null
    // by ifBlank, while items receive the key unchanged.
    val ref = if (art.type == "ACHIEVEMENT") {
        ArtRegistry.achievement(
            id = art.iconKey.ifBlank { null },
            categoryArg = null,
            rarityArg = art.rarity,
        )
    } else {
        ArtRegistry.item(
            id = art.iconKey,
            itemTypeArg = art.itemType,
            cosmeticArg = null,
            rarityArg = art.rarity,
        )
    }
    // The same type test picks the clip shape: a circle for achievements, an 8dp rounded square
    // for everything else.
    val shape = if (art.type == "ACHIEVEMENT") CircleShape else RoundedCornerShape(8.dp)
    HostedImage(
        url = art.iconUrl,
        art = ref,
        contentDescription = null,
        modifier = modifier,
        shape = shape,
    )
}

@Composable
fun FeedCard(
    ui: FeedCardUi,
    onRespect: () -> Unit,
    onAvatarClick: () -> Unit,
    onReport: () -> Unit,
) {
    // The menu-open flag is remembered inside each card, so opening one card's menu leaves the
    // others closed.
    val showReportMenu = remember { mutableStateOf(false) }
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 5.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(CardBackground)
            .border(
                1.dp,
                if (ui.isMe) NeonGreen.copy(alpha = 0.25f) else Border,
                RoundedCornerShape(16.dp),
            )
            .padding(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Avatar clicks are disabled on own cards, and FeedContent's handler also ignores
            // clicks on own cards.
            PlayerAvatar(
                ui.actor.characterClass,
                ui.actor.level,
                ui.actor.loadout,
                size = 44.dp,
                modifier = Modifier.clickable(enabled = !ui.isMe, onClick = onAvatarClick),
            )
            Spacer(Modifier.width(10.dp))
            Column(Modifier.weight(1f)) {
                PlayerName(
                    ui.actor.username,
                    showYou = ui.isMe,
                    style = PlayHealthTextStyles.BodyBold,
                    color = if (ui.isMe) NeonGreen else TextPrimary,
                    Modifier,
                )
                // Null parts are dropped before joining with " · ". With both a level label and a
                // date you get "level · date", with only a date you get just the date, and with
                // neither the string is empty and no Text is emitted.
                val meta = listOfNotNull(SocialLabels.level(ui.actor.level), ui.dateLabel).joinToString(" · ")
                if (meta.isNotEmpty()) {
                    Text(
                        meta,
                        style = PlayHealthTextStyles.Caption,
                        color = TextMuted,
                    )
                }
            }
            ui.art?.let { FeedArtIcon(it) }
            // Other players' cards get a three-dot menu with a single report action. Own cards get
            // no menu; when they show art, a FeedMenuSize spacer keeps the icon aligned.
            if (!ui.isMe) {
                Box {
                    IconButton(
                        onClick = { showReportMenu.value = true },
                        modifier = Modifier.size(FeedMenuSize),
                    ) {
                        Icon(Icons.Filled.MoreVert, contentDescription = null, tint = TextMuted)
                    }
                    DropdownMenu(
                        expanded = showReportMenu.value,
                        onDismissRequest = { showReportMenu.value = false },
                    ) {
                        // Closes the menu first, then hands the card off through onReport, which
                        // opens the dialog in FeedContent.
                        DropdownMenuItem(
                            text = { Text("Пожаловаться") },
                            onClick = {
                                showReportMenu.value = false
                                onReport()
                            },
                        )
                    }
                }
            } else if (ui.art != null) {
                // Место под кнопку меню.
                Spacer(Modifier.width(FeedMenuSize))
            }
        }
        Spacer(Modifier.height(8.dp))
        Text(ui.text, style = PlayHealthTextStyles.Body, color = TextPrimary)
        // The detail text is tinted by the art's rarity; when there is no art, rarityColor
        // receives null.
        ui.detail?.let {
            Text(
                it,
                style = PlayHealthTextStyles.Caption,
                color = Color(ArtRegistry.rarityColor(ui.art?.rarity)),
            )
        }
        Spacer(Modifier.height(8.dp))
        // Own cards show a read-only respects summary instead of the button, so a user cannot
        // respect their own entry.
        if (ui.isMe) {
            ui.ownRespectsText?.let {
                Text(
                    it,
                    style = PlayHealthTextStyles.Caption,
                    color = TextSecondary,
                )
            }
        } else {
            RespectButton(ui, onRespect)
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeedContent(viewModel: FeedViewModel, onOpenProfile: (String) -> Unit) {
    val state by viewModel.state.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Обновляем ленту, если она устарела или загружена больше 30 секунд назад.
    LaunchedEffect(viewModel, lifecycleOwner) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            val lastLoadedAt = viewModel.lastLoadedAt
            if (viewModel.stale || lastLoadedAt == null || viewModel.clock.millis() - lastLoadedAt >= 30_000L) {
                viewModel.startRefresh()
            }
        }
    }
    val pullState = rememberPullToRefreshState()
    // The effect exists only while the indicator reports refreshing. join waits for the refresh
    // job, and finally ends the indicator even if the job fails or the effect is cancelled.
    if (pullState.isRefreshing) {
        LaunchedEffect(true) {
            try {
                viewModel.startRefresh().join()
            } finally {
                pullState.endRefresh()
            }
        }
    }
    val listState = rememberLazyListState()
    val nearEnd by remember {
        // Recomputes only when layout info changes and recomposes readers only when the boolean
        // flips. With 20 items, it becomes true once index 19 is visible. With no items, -1 >= -1
        // is also true, so the isNotEmpty check below is what stops a load in that case.
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            lastVisible >= layoutInfo.totalItemsCount - 1
        }
    }
    // Догружаем следующую страницу, когда список прокручен до конца.
    LaunchedEffect(nearEnd, state.cards.size, state.endReached) {
        if (nearEnd && !state.endReached && state.cards.isNotEmpty()) {
            viewModel.loadMore()
        }
    }
    // The card waiting for report confirmation; null means no dialog is shown. Both confirm and
    // dismiss set it back to null.
    var reportCard by remember { mutableStateOf<FeedCardUi?>(null) }
    reportCard?.let { card ->
        ConfirmDialog(
            "Пожаловаться на ник?",
            "Если ник «${card.actor.username}» оскорбительный или нарушает правила, модератор проверит его.",
            "Пожаловаться",
            false,
            {
                viewModel.reportNickname(card)
                reportCard = null
            },
            { reportCard = null },
        )
    }
    Box(
        Modifier
            .fillMaxSize()
            .nestedScroll(pullState.nestedScrollConnection)
            .fabAutoHide(),
    ) {
        LazyColumn(
            Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(top = 8.dp, bottom = FabContentPadding),
        ) {
            // The offline note appears only above existing cards; with no cards, the loading,
            // error or empty row covers the screen instead.
            if (state.offline && state.cards.isNotEmpty()) {
                item(key = "offline") { OfflineNote() }
            }
            // Loading wins over error, and error wins over empty; cards are shown only when none
            // of these apply.
            if (state.loading) {
                item(key = "loading") { CenterSpinner() }
            } else {
                val error = state.error
                if (error != null) {
                    item(key = "error") { RetryBlock(error, onRetry = viewModel::startRefresh) }
                } else {
                    // The loading and error tests repeat what the enclosing branches already
                    // guarantee, so only the emptiness test decides here.
                    if (!state.loading && state.error == null && state.cards.isEmpty()) {
                        item(key = "empty") { InfoLine("Пока пусто — здесь появятся успехи друзей.") }
                    } else {
                        // No key is given to items, so card rows are identified by their position
                        // in the list.
                        items(state.cards) { card ->
                            FeedCard(
                                card,
                                onRespect = { viewModel.respect(card) },
                                onAvatarClick = {
                                    val userId = if (card.isMe) {
                                        null
                                    } else {
                                        // The profile-open event is logged only for other players'
                                        // cards, and only when an analytics delegate is set.
                                        Analytics.delegate?.logEvent("ph_friend_profile_open", mapOf("source" to "feed"))
                                        card.actor.userId
                                    }
                                    if (userId != null) {
                                        onOpenProfile(userId)
                                    }
                                },
                                onReport = { reportCard = card },
                            )
                        }
                        // The pagination spinner is appended after the cards while loadingMore is
                        // true.
                        if (state.loadingMore) {
                            item(key = "more") { CenterSpinner() }
                        }
                    }
                }
            }
        }
        // Drawn over the list and driven by the same pullState that nestedScroll feeds above.
        PlayHealthPullRefreshIndicator(pullState, Modifier.align(Alignment.TopCenter))
    }
}

/**
 * Uses green fill, border and a filled heart when respectedByMe; clicks go through only when
 * respectEnabled is true.
 */
@Composable
fun RespectButton(ui: FeedCardUi, onRespect: () -> Unit) {
    Row(
        Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(if (ui.respectedByMe) NeonGreen.copy(alpha = 0.15f) else SurfaceCard)
            .border(
                1.dp,
                if (ui.respectedByMe) NeonGreen.copy(alpha = 0.6f) else Border,
                RoundedCornerShape(20.dp),
            )
            .clickable(enabled = ui.respectEnabled, onClick = onRespect)
            .padding(horizontal = 12.dp, vertical = 6.dp)
            .semantics {
                // Screen readers hear the state plus the count. For example, respected with a
                // count of 3 reads "Респект отдан, всего 3".
                contentDescription =
                    (if (ui.respectedByMe) "Респект отдан, всего " else "Отдать респект, сейчас ") + ui.respectCount
            },
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Tint is green if respected, secondary if the button can still be clicked, and muted if
        // it is disabled.
        Icon(
            if (ui.respectedByMe) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = if (ui.respectedByMe) NeonGreen else if (ui.respectEnabled) TextSecondary else TextMuted,
        )
        // The count is hidden at zero: 0 shows "Респект", while 4 shows "Респект · 4".
        Text(
            if (ui.respectCount > 0) "Респект · ${ui.respectCount}"
            else "Респект",
            style = PlayHealthTextStyles.Caption,
            color = if (ui.respectedByMe) NeonGreen else TextSecondary,
        )
    }
}

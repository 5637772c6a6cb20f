/*
 * Renders the achievements screen in Compose from the view model's state flow, and sends user
 * actions back to the view model as plain lambdas. AchievementsScreen collects the state and
 * routes one-off events to a snackbar host it owns. It also refreshes on every resume, calls
 * onScreenHidden on dispose, and draws the detail sheet whenever state.detail is set.
 * AchievementsContent chooses a spinner, a retry view or AchievementsList from the state alone.
 * AchievementsList builds one LazyColumn of keyed items, and its cards share AchievementIcon for
 * the rarity-tinted icon plate.
 */
package com.tordabex.name.screens.achievements

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.MilitaryTech
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.tordabex.name.images.ArtRegistry
import com.tordabex.name.images.HostedImage
import com.tordabex.name.navigation.FabContentPadding
import com.tordabex.name.ui.components.LoadingSize
import com.tordabex.name.ui.components.PlayHealthLoadingSpinner
import com.tordabex.name.ui.components.PlayHealthPullRefreshIndicator
import com.tordabex.name.navigation.fabAutoHide
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * Achievements screen.
 *
 *   - a header card with the summary, an optional rarity line, an overall
 *     progress bar and an optional secrets line;
 *   - category filter chips that fade out at the edges while the row can
 *     still scroll;
 *   - in-progress cards with a rarity-coloured progress bar and an
 *     `xpGold` reward line;
 *   - the unlocked collection as rows of equal-height cards;
 *   - the backfill banner ([BackfillBannerUi]) and the offline hint.
 *
 * [AchievementsContent] is a pure function of [AchievementsUiState] + event
 * lambdas, wrapped in pull-to-refresh. [AchievementsScreen] is the wrapper
 * that owns a [SnackbarHostState] and wires the view model.
 */
@Composable
fun AchievementsScreen(viewModel: AchievementsViewModel) {
    // Each new value from the view model's state flow recomposes this function; the delegate reads
    // the latest snapshot.
    val state by viewModel.state.collectAsState()
    // remember keeps one host across recompositions. The event collector and the SnackbarHost in
    // AchievementsContent both use this same instance, so queued snackbars are not lost on
    // recomposition.
    val snackbarHost = remember { SnackbarHostState() }

    // Keyed on the view model, so the collector restarts if a different view model is passed in.
    // It is cancelled when the screen leaves composition.
    LaunchedEffect(viewModel) { collectAchievementEvents(viewModel, snackbarHost) }

    // Refresh whenever the screen comes back to the foreground.
    val lifecycleOwner = LocalLifecycleOwner.current
    // This is keyed on the owner and the view model, so the observer is re-registered if either
    // changes, and onDispose removes the old one. A lifecycle already in RESUMED replays ON_RESUME
    // to a newly added observer, so this also refreshes on first composition. Leaving the screen
    // marks the new achievements it showed as seen.
    DisposableEffect(lifecycleOwner, viewModel) {
        // Only ON_RESUME triggers work; all other lifecycle events are ignored.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) viewModel.refresh()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // onDispose also runs when either key changes, not only when the screen leaves
        // composition. A new owner or view model therefore calls onScreenHidden on the old pairing
        // before the new observer is added.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            viewModel.onScreenHidden()
        }
    }

    // onPullRefresh wraps refresh in a lambda because that parameter is a suspend function type.
    // onDismissBackfill reads the banner captured in this composition and calls dismissBackfill
    // once per id; with no banner it does nothing.
    AchievementsContent(
        state = state,
        snackbarHost = snackbarHost,
        onRefresh = viewModel::refresh,
        onPullRefresh = { viewModel.refresh() },
        onSelectCategory = viewModel::selectCategory,
        onOpen = viewModel::selectDetail,
        onShown = viewModel::onAchievementShown,
        onDismissBackfill = { state.backfill?.ids?.forEach(viewModel::dismissBackfill) },
    )

    // Detail bottom sheet — renders on top of the list whenever
    // state.detail is set.
    val detail = state.detail
    // Copying state.detail into a local val lets the null check smart-cast it. Dismissing the
    // sheet clears it through selectDetail(null), and the sheet then drops out of composition on
    // the next state.
    if (detail != null) {
        AchievementDetailSheet(detail = detail, onDismiss = { viewModel.selectDetail(null) })
    }
}

/** Pure state-rendering layer — `SnackbarHost`, no viewModel. Wrapper is [AchievementsScreen]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AchievementsContent(
    state: AchievementsUiState,
    snackbarHost: SnackbarHostState,
    onRefresh: () -> Unit,
    onPullRefresh: suspend () -> Unit,
    onSelectCategory: (String?) -> Unit,
    onOpen: (String) -> Unit,
    onShown: (String) -> Unit,
    onDismissBackfill: () -> Unit,
) {
    // The same pull state drives the nested-scroll connection and the indicator below, so both
    // stay in sync.
    val pullState = rememberPullToRefreshState()
    // The effect sits inside the if, so it starts when refreshing begins and is cancelled if
    // isRefreshing turns false first. The constant key stops it from restarting on each
    // recomposition while the pull is active.
    if (pullState.isRefreshing) {
        LaunchedEffect(true) { pullRefreshAndEnd(onPullRefresh, pullState) }
    }

    // The outer Box lets the SnackbarHost overlay the bottom of the column instead of taking space
    // in it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(PlayHealthColors.DarkBackground),
    ) {
        // The title sits outside the nested-scroll Box, so pulling or scrolling the list never
        // moves it.
        Column(modifier = Modifier.fillMaxSize()) {
            AchievementsTitle()
            // The collection sits under the fixed header → nests the pull-to-refresh.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .nestedScroll(pullState.nestedScrollConnection)
                    .fabAutoHide(),
            ) {
                // Both checks are needed. For example, isEmpty true with stats.total 5 means stats
                // are known, so the list is shown. The when is checked in order: before the first
                // load the spinner wins even if loadError is set. A loaded empty state with no
                // error falls through to the list and shows a zeroed stats card.
                val noStateYet = state.isEmpty && state.stats.total == 0
                when {
                    // Initial: blocking spinner until the first snapshot lands.
                    noStateYet && !state.isLoaded -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        PlayHealthLoadingSpinner(size = LoadingSize.Medium)
                    }
                    // Full failure with no cache → scrollable retry, so pull-to-refresh still works.
                    noStateYet && state.loadError != null -> LazyVerticalGrid(
                        columns = GridCells.Fixed(1),
                        modifier = Modifier.fillMaxSize(),
                    ) {
                        item {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(ScreenInset),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                // loadError is non-null in this branch. Its toString() is shown
                                // as-is, so the message text depends entirely on that object.
                                Text(
                                    text = state.loadError.toString(),
                                    style = PlayHealthTextStyles.BodyBold,
                                    color = PlayHealthColors.TextSecondary,
                                    textAlign = TextAlign.Center,
                                )
                                // Retry calls onRefresh directly, without going through the pull
                                // state, so the pull indicator does not appear for it.
                                IconButton(onClick = onRefresh) {
                                    Icon(
                                        imageVector = Icons.Default.Refresh,
                                        contentDescription = null,
                                        tint = PlayHealthColors.TextPrimary,
                                    )
                                }
                            }
                        }
                    }
                    else -> AchievementsList(
                        state = state,
                        onSelectCategory = onSelectCategory,
                        onOpen = onOpen,
                        onShown = onShown,
                        onDismissBackfill = onDismissBackfill,
                    )
                }
                // Declared after the content so it draws above whichever branch is showing, pinned
                // to the top edge of the scrolling area.
                PlayHealthPullRefreshIndicator(state = pullState, modifier = Modifier.align(Alignment.TopCenter))
            }
        }
        // Uses the same FabContentPadding as the list's bottom content padding, so snackbars and
        // the last list item stop at the same height.
        SnackbarHost(
            hostState = snackbarHost,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = FabContentPadding),
        )
    }
}

// ══════════════════════════════════════════════════════════════════
// Internal composables (screen-scoped)
// ══════════════════════════════════════════════════════════════════

/** Screen title — fixed header pinned to the top. */
@Composable
private fun AchievementsTitle() {
    // Hardcoded text. Its 16dp side padding matches ScreenInset so the title lines up with the
    // list items.
    Text(
        text = "Достижения",
        modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 8.dp),
        style = PlayHealthTextStyles.H2,
        color = PlayHealthColors.TextPrimary,
    )
}

/** Horizontal inset to align the header zone with the list content below. */
private val ScreenInset = 16.dp

/** Width of the edge fade on the category chips row. */
private val ChipsFadeWidth = 20.dp

/**
 * The scrollable body — stats, banner, in-progress cards, chips and the unlocked collection.
 */
@Composable
private fun AchievementsList(
    state: AchievementsUiState,
    onSelectCategory: (String?) -> Unit,
    onOpen: (String) -> Unit,
    onShown: (String) -> Unit,
    onDismissBackfill: () -> Unit,
) {
    // The inset is applied per item, not as LazyColumn contentPadding. This way the chips row,
    // which does not get this modifier, can scroll edge to edge and use its own content padding.
    val itemModifier = Modifier.padding(horizontal = ScreenInset)
    // The 12dp spacing applies between every pair of items, including between unlocked rows.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(top = 4.dp, bottom = FabContentPadding),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // 1. Stats header.
        item("stats") {
            // The stats card is always the first item, even when there is no other content.
            StatsCard(
                ui = state.stats,
                modifier = itemModifier,
            )
        }

        // 2. Backfill banner — dismissable.
        state.backfill?.let { banner ->
            item("backfill") {
                // A single dismiss clears the whole banner, because the screen's handler dismisses
                // every id in it.
                BackfillBanner(
                    ui = banner,
                    onDismiss = onDismissBackfill,
                    modifier = itemModifier,
                )
            }
        }

        // 3. In-progress cards — top-of-list.
        if (state.inProgress.isNotEmpty()) {
            // Keys are literal strings or prefixed ids. An achievement id can appear in both
            // sections, and the "ip_" and "u_" prefixes keep every key in this LazyColumn unique,
            // which lazy lists require.
            item("inProgressTitle") {
                SectionTitle(
                    text = "В процессе",
                    count = state.inProgress.size,
                    modifier = itemModifier,
                )
            }
            // Each in-progress card opens the detail sheet for its own id.
            items(state.inProgress, key = { "ip_${it.id}" }) { card ->
                InProgressRow(
                    ui = card,
                    onClick = { onOpen(card.id) },
                    modifier = itemModifier,
                )
            }
        }

        // 4. Category filter chips.
        if (state.categories.isNotEmpty()) {
            // The chips row is shown only when there is at least one category. It gets no
            // itemModifier, so its padding comes from the LazyRow content padding.
            item("chips") {
                CategoryChips(
                    categories = state.categories,
                    selected = state.selectedCategory,
                    onSelect = onSelectCategory,
                )
            }
        }

        // 5. Unlocked collection — heading, then rows of two cards.
        item("unlockedTitle") {
            // The heading uses the title of the chip whose id equals selectedCategory. When
            // selectedCategory is null, a chip with a null id matches too, so that chip's title is
            // used. If nothing matches, the fixed fallback text is shown. The count is the size of
            // the unlocked list as given.
            SectionTitle(
                text = state.categories.firstOrNull { it.id == state.selectedCategory }?.title ?: "Открытые",
                count = state.unlocked.size,
                modifier = itemModifier,
            )
        }
        // chunked(2) turns 5 cards into rows of 2, 2 and 1. Each row is keyed by its first card's
        // id, which always exists because chunked never yields an empty row. Changing the filter
        // can regroup cards, which changes row keys and recreates those rows.
        items(state.unlocked.chunked(2), key = { row -> "u_${row.first().id}" }) { row ->
            UnlockedRow(
                cards = row,
                onOpen = onOpen,
                onShown = onShown,
                modifier = itemModifier,
            )
        }

        // 6. Offline hint — last item so it never disturbs content.
        if (state.offline) {
            // The offline note is added only when state.offline is true, after the unlocked rows.
            item("offline") {
                OfflineNote(modifier = itemModifier)
            }
        }
    }
}

/**
 * Header card: trophy + summary, optional rarity line, a thicker progress
 * bar, and an optional secrets line. Gradient surface for a bit more
 * visual weight.
 */
@Composable
private fun StatsCard(ui: AchievementStatsUi, modifier: Modifier) {
    // The same shape is used for both clip and border, so the gradient and the outline follow one
    // outline.
    val shape = RoundedCornerShape(20.dp)
    val gradient = Brush.horizontalGradient(
        listOf(
            PlayHealthColors.ElectricBlue.copy(alpha = 0.15f),
            PlayHealthColors.NeonGreen.copy(alpha = 0.10f),
        ),
    )
    // Modifier order matters here. clip comes before background so the gradient is rounded, border
    // is drawn on the clipped edge, and padding comes last so the 20dp sits inside the border.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(gradient)
            .border(
                1.dp,
                PlayHealthColors.ElectricBlue.copy(alpha = 0.30f),
                shape,
            )
            .padding(20.dp),
    ) {
        // Top line: trophy bubble + summary column.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(PlayHealthColors.Warning.copy(alpha = 0.18f)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Default.EmojiEvents,
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = PlayHealthColors.Warning,
                )
            }
            Spacer(Modifier.width(14.dp))
            // The weight gives the summary column all width left after the bubble and spacer, so
            // long text wraps instead of overflowing.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = ui.summaryText,
                    style = PlayHealthTextStyles.H3,
                    color = PlayHealthColors.TextPrimary,
                )
                // The caption line is shown only when rarityUpdatedText is non-null.
                ui.rarityUpdatedText?.let {
                    Text(it, style = PlayHealthTextStyles.Caption, color = PlayHealthColors.TextSecondary)
                }
            }
        }

        // The progress lambda guards total > 0 to avoid dividing by zero. For example, 3 unlocked
        // of 12 gives 0.25, and a total of 0 gives an empty bar.
        Spacer(Modifier.height(14.dp))

        // Progress bar — green progress.
        LinearProgressIndicator(
            progress = { if (ui.total > 0) ui.unlocked.toFloat() / ui.total else 0f },
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .clip(RoundedCornerShape(4.dp)),
            color = PlayHealthColors.NeonGreen,
            trackColor = PlayHealthColors.Border,
            strokeCap = StrokeCap.Round,
        )

        // Secrets line, only when any exist.
        ui.secretText?.let {
            // The spacer is inside the let, so with no secretText there is no trailing gap under
            // the bar.
            Spacer(Modifier.height(14.dp))
            // Top alignment keeps the lock icon level with the first text line when the caption
            // wraps.
            Row(verticalAlignment = Alignment.Top) {
                Icon(
                    imageVector = Icons.Default.Lock,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = PlayHealthColors.VibrantPurple,
                )
                Spacer(Modifier.width(8.dp))
                Column {
                    Text(it, style = PlayHealthTextStyles.BodyBold, color = PlayHealthColors.TextPrimary)
                    Text(
                        "Скрытые достижения откроются сами — условия узнаешь, когда получишь.",
                        style = PlayHealthTextStyles.Caption,
                        color = PlayHealthColors.TextSecondary,
                    )
                }
            }
        }
    }
}

/** Gold banner explaining achievements unlocked from past results, with a dismiss button. */
@Composable
private fun BackfillBanner(ui: BackfillBannerUi, onDismiss: () -> Unit, modifier: Modifier) {
    val shape = RoundedCornerShape(16.dp)
    // The end padding is only 4dp; the IconButton's own touch area, larger than its 24dp-class
    // icon, supplies the visual margin on the right.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(PlayHealthColors.XpGold.copy(alpha = 0.1f))
            .border(1.dp, PlayHealthColors.XpGold.copy(alpha = 0.45f), shape)
            .padding(start = 14.dp, top = 12.dp, end = 4.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Default.MilitaryTech,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = PlayHealthColors.XpGold,
        )
        Spacer(Modifier.width(10.dp))
        // The weight makes the text column take the free width so the close button stays at the
        // end and the text wraps.
        Column(modifier = Modifier.weight(1f)) {
            Text(ui.text, style = PlayHealthTextStyles.BodyBold, color = PlayHealthColors.TextPrimary)
            Text(
                "Они открылись по твоим прошлым результатам.",
                style = PlayHealthTextStyles.Caption,
                color = PlayHealthColors.TextSecondary,
            )
        }
        // The close button carries a content description, unlike the decorative icon on the left.
        IconButton(onClick = onDismiss) {
            Icon(imageVector = Icons.Default.Close, contentDescription = "Скрыть", tint = PlayHealthColors.TextSecondary)
        }
    }
}

/** Horizontally scrolling category filter; the edges fade while more chips are off-screen. */
@Composable
private fun CategoryChips(categories: List<CategoryChipUi>, selected: String?, onSelect: (String?) -> Unit) {
    // canScrollBackward and canScrollForward are read inside the draw block. Because they are
    // snapshot state, scrolling to either end redraws the fade without recomposing the row.
    val listState = rememberLazyListState()
    // Offscreen compositing makes the DstIn rectangles blend only with the chips' own layer.
    // Without it they would blend with whatever was already drawn behind the row.
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
            .drawWithContent {
                drawContent()
                // The fade width is 20dp converted to pixels, for example 60px at density 3.
                val fade = ChipsFadeWidth.toPx()
                if (listState.canScrollBackward) {
                    // DstIn keeps the chips only where the gradient is opaque. At x = 0 they are
                    // fully hidden, and by x = fade they are fully visible. This mask is drawn
                    // only while there is content to the left.
                    drawRect(
                        brush = Brush.horizontalGradient(
                            listOf(Color.Transparent, Color.Black),
                            startX = 0f,
                            endX = fade,
                        ),
                        size = Size(fade, size.height),
                        blendMode = BlendMode.DstIn,
                    )
                }
                if (listState.canScrollForward) {
                    // This mirrors the left fade on the right edge, using the last fade pixels of
                    // the row, and is drawn only while more chips lie to the right.
                    drawRect(
                        brush = Brush.horizontalGradient(
                            listOf(Color.Black, Color.Transparent),
                            startX = size.width - fade,
                            endX = size.width,
                        ),
                        topLeft = Offset(size.width - fade, 0f),
                        size = Size(fade, size.height),
                        blendMode = BlendMode.DstIn,
                    )
                }
            },
        state = listState,
        contentPadding = PaddingValues(horizontal = ScreenInset),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Every tap sends that chip's own id, including a tap on the already-selected chip; a chip
        // without an id clears the filter.
        items(categories, key = { it.id ?: "all" }) { category ->
            FilterChip(
                selected = category.id == selected,
                onClick = { onSelect(category.id) },
                label = { Text(category.title) },
            )
        }
    }
}

/**
 * Heading row with the text on the left and a count pill on the right. The count is whatever the
 * caller passes, such as the in-progress size or the filtered unlocked size.
 */
@Composable
private fun SectionTitle(text: String, count: Int, modifier: Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text, style = PlayHealthTextStyles.H4, color = PlayHealthColors.TextPrimary)
        // Count chip — subtle pill.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
                .background(PlayHealthColors.ElectricBlue.copy(alpha = 0.20f))
                .padding(horizontal = 10.dp, vertical = 4.dp),
        ) {
            // The count is shown as a plain integer with no cap or formatting.
            Text(
                text = count.toString(),
                style = PlayHealthTextStyles.Caption,
                color = PlayHealthColors.ElectricBlue,
            )
        }
    }
}

/** Small "no network" hint shown when cached achievements are displayed. */
@Composable
private fun OfflineNote(modifier: Modifier) {
    // The caller's modifier carries the shared horizontal inset; the row itself adds no size
    // constraints.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Icon(
            imageVector = Icons.Default.CloudOff,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = PlayHealthColors.TextMuted,
        )
        Spacer(Modifier.width(6.dp))
        Text(
            "Нет сети — показаны сохранённые достижения",
            style = PlayHealthTextStyles.Caption,
            color = PlayHealthColors.TextMuted,
        )
    }
}

// ══════════════════════════════════════════════════════════════════
// Achievement icon plate — one consistent raster icon per card.
// ══════════════════════════════════════════════════════════════════

/**
 * The icon plate shared by the card surfaces: a rarity-tinted circle with a
 * rarity border, dimmed when [locked]. [size] is the diameter in dp; the
 * image sits inside at 80% of it. The local fallback asset is resolved from
 * [iconKey] / [category] / [rarity] via [ArtRegistry].
 */
@Composable
internal fun AchievementIcon(
    iconUrl: String,
    iconKey: String,
    category: String,
    rarity: String,
    size: Int,
    locked: Boolean,
) {
    // The rarity colour is resolved once per composition and tints both the unlocked background
    // (alpha 0.18) and the border (alpha 0.6).
    val rarityColor = Color(ArtRegistry.rarityColor(rarity))
    // alpha comes after background and border in the chain, so only the image inside is dimmed to
    // 0.55. The locked background and border get their muted look from their own Border-based
    // colours instead.
    Box(
        modifier = Modifier
            .size(size.dp)
            .clip(CircleShape)
            .background(if (locked) PlayHealthColors.Border.copy(alpha = 0.4f) else rarityColor.copy(alpha = 0.18f))
            .border(2.dp, if (locked) PlayHealthColors.Border else rarityColor.copy(alpha = 0.6f), CircleShape)
            .alpha(if (locked) 0.55f else 1f),
        contentAlignment = Alignment.Center,
    ) {
        // The image is 80% of the plate. A 44 plate gives a 35.2dp image, and a 56 plate gives
        // 44.8dp. The remote url is paired with the art that ArtRegistry resolves from key,
        // category and rarity.
        HostedImage(
            url = iconUrl,
            art = ArtRegistry.achievement(iconKey, category, rarity),
            contentDescription = null,
            modifier = Modifier.size((size * 0.8f).dp),
            shape = CircleShape,
        )
    }
}

// ══════════════════════════════════════════════════════════════════
// Achievement cards
// ══════════════════════════════════════════════════════════════════

/**
 * In-progress card — row: icon + body (title, description, rarity-coloured
 * progress bar, progress text and `xpGold` reward line).
 */
@Composable
private fun InProgressRow(
    ui: AchievementCardUi,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // Here the rarity colour is used only for the progress bar; the card surface stays neutral.
    val rarityColor = Color(ArtRegistry.rarityColor(ui.rarity))
    val shape = RoundedCornerShape(14.dp)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(PlayHealthColors.CardBackground)
            .border(1.dp, PlayHealthColors.Border, shape)
            .clickable(onClick = onClick)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Every in-progress card draws its icon in the locked style, regardless of rarity.
        AchievementIcon(ui.iconUrl, ui.iconKey, ui.category, ui.rarity, size = 44, locked = true)
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = ui.title,
                style = PlayHealthTextStyles.BodyBold,
                color = PlayHealthColors.TextPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // A null or blank description is skipped entirely, so there is no empty caption line
            // between the title and the bar.
            if (!ui.description.isNullOrBlank()) {
                Text(
                    text = ui.description,
                    style = PlayHealthTextStyles.Caption,
                    color = PlayHealthColors.TextSecondary,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            Spacer(Modifier.height(8.dp))
            // progressFraction is passed to the bar unchanged; any clamping has to happen where it
            // is produced.
            LinearProgressIndicator(
                progress = { ui.progressFraction },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(5.dp)
                    .clip(RoundedCornerShape(3.dp)),
                // Rarity-coloured progress bar.
                color = rarityColor,
                trackColor = PlayHealthColors.Border,
                strokeCap = StrokeCap.Round,
            )
            Spacer(Modifier.height(4.dp))
            Row(verticalAlignment = Alignment.Top) {
                Text(
                    text = ui.progressText,
                    style = PlayHealthTextStyles.Caption,
                    color = PlayHealthColors.TextSecondary,
                )
                // weight(1f, fill = false) lets the reward text use at most the width left after
                // the progress text, wrapping to two lines and then ellipsizing instead of pushing
                // the progress text. Without a reward, the spacer is skipped too.
                ui.rewardText?.let {
                    Spacer(Modifier.width(10.dp))
                    Text(
                        text = it,
                        modifier = Modifier.weight(1f, fill = false),
                        style = PlayHealthTextStyles.Caption,
                        color = PlayHealthColors.XpGold,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}

/**
 * A full-width **row** of equal-height unlocked-achievement cards: each card
 * gets `weight(1f)` + `fillMaxHeight()`, the row takes its height from the
 * intrinsic height of its content.
 *
 * A lone card gets an empty `Spacer(weight(1f))` so it keeps HALF the row
 * width rather than stretching to full.
 */
@Composable
private fun UnlockedRow(
    cards: List<AchievementCardUi>,
    onOpen: (String) -> Unit,
    onShown: (String) -> Unit,
    modifier: Modifier,
) {
    // IntrinsicSize.Max sets the row height to the taller card's max intrinsic height.
    // fillMaxHeight on each badge then stretches the shorter card to match, so both cards have the
    // same height.
    Row(
        modifier = modifier.fillMaxWidth().height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // key(card.id) ties each badge and its effect to the card's id rather than its position in
        // the row, so reordering does not restart them.
        cards.forEach { card ->
            key(card.id) {
                // The effect runs when the card first enters composition and again whenever isNew
                // changes for the same id.
                LaunchedEffect(card.id, card.isNew) { notifyIfNew(card, onShown) }
                UnlockedBadge(
                    ui = card,
                    onClick = { onOpen(card.id) },
                    modifier = Modifier.weight(1f).fillMaxHeight(),
                )
            }
        }
        // Odd single card → keep half width (not stretch to full).
        if (cards.size == 1) Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Unlocked card: rarity gradient surface, icon, title, optional secret tag,
 * rarity label pushed to the bottom and an optional players line; a "new"
 * tag in the corner when highlighted.
 */
@Composable
private fun UnlockedBadge(
    ui: AchievementCardUi,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // One rarity colour drives the gradient top, the default border and the rarity label text.
    val rarityColor = Color(ArtRegistry.rarityColor(ui.rarity))
    val shape = RoundedCornerShape(16.dp)
    val highlighted = ui.highlighted
    // A highlighted card gets a 2dp NeonGreen border; all others get a 1dp border in the rarity
    // colour at half alpha.
    val borderColor = if (highlighted) PlayHealthColors.NeonGreen else rarityColor.copy(alpha = 0.5f)
    // The semantics block gives the whole card its title as content description; the icon image
    // itself has none.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(
                Brush.verticalGradient(
                    listOf(rarityColor.copy(alpha = 0.16f), PlayHealthColors.CardBackground),
                ),
            )
            .border(if (highlighted) 2.dp else 1.dp, borderColor, shape)
            .clickable(onClick = onClick)
            .semantics { contentDescription = ui.title }
            .padding(14.dp),
    ) {
        // fillMaxHeight lets the column fill a card that was stretched by its row partner, which
        // the weighted spacer below depends on.
        Column(
            modifier = Modifier.fillMaxWidth().fillMaxHeight(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AchievementIcon(ui.iconUrl, ui.iconKey, ui.category, ui.rarity, size = 56, locked = false)
            Spacer(Modifier.height(10.dp))
            Text(
                text = ui.title,
                style = PlayHealthTextStyles.BodyBold,
                color = PlayHealthColors.TextPrimary,
                textAlign = TextAlign.Center,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // A hidden achievement adds the purple tag under the title, with its own 6dp gap.
            if (ui.isHidden) {
                Spacer(Modifier.height(6.dp))
                Tag("Секретное", PlayHealthColors.VibrantPurple)
            }
            Spacer(Modifier.height(4.dp))
            // The weighted spacer takes all leftover height, pushing the rarity label and players
            // line to the bottom. Because both cards in a row share one height, their labels line
            // up.
            Spacer(Modifier.weight(1f))
            // A null label becomes an empty string, so the label Text is still laid out with its
            // line height.
            Text(
                text = ui.rarityLabel.orEmpty(),
                style = PlayHealthTextStyles.Caption,
                color = rarityColor,
                fontWeight = FontWeight.SemiBold,
            )
            ui.playersText?.let {
                Text(
                    text = it,
                    style = PlayHealthTextStyles.Caption,
                    color = PlayHealthColors.TextMuted,
                    textAlign = TextAlign.Center,
                )
            }
        }
        // Declared after the column inside the Box, so the tag draws over the top-right corner,
        // inside the card's 14dp padding.
        if (highlighted) {
            Tag("Новое", PlayHealthColors.NeonGreen, Modifier.align(Alignment.TopEnd))
        }
    }
}

/** A small rounded chip tag (e.g. "Новое", "Секретное") with tinted background. */
@Composable
private fun Tag(text: String, color: Color, modifier: Modifier = Modifier) {
    // The background uses the same colour as the text at alpha 0.18, so each tag needs only one
    // colour argument.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(color.copy(alpha = 0.18f))
            .padding(horizontal = 6.dp, vertical = 2.dp),
    ) {
        Text(
            text = text,
            style = PlayHealthTextStyles.Caption,
            color = color,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

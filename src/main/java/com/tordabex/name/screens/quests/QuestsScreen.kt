/*
 * Shows the quest log. QuestsScreen collects the view model's state and its one-shot events, logs
 * analytics for opens and CTAs, sends claims to the view model and sends every other CTA target to
 * the navigator. QuestsContent holds state that lives only on this screen: a clock that ticks once
 * a minute and the pull-to-refresh state. It shows a spinner or the list, and the load error above
 * either one. QuestList passes the lazy column's scope, the clock and all callbacks to
 * QuestListContent. The smaller composables draw the chapter and section headers, the empty state
 * and the row that shows all dailies are done.
 */
package com.tordabex.name.screens.quests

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tordabex.name.analytics.Analytics
import com.tordabex.name.data.Avatar
import com.tordabex.name.domain.model.QuestCategoryV2
import com.tordabex.name.domain.model.QuestV2
import com.tordabex.name.ui.components.PlayHealthBaseCard
import com.tordabex.name.ui.components.PlayHealthEmptyState
import com.tordabex.name.ui.components.PlayHealthErrorState
import com.tordabex.name.ui.components.PlayHealthLoadingSpinner
import com.tordabex.name.ui.components.PlayHealthPullRefreshIndicator
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.delay

/**
 * The quest log (tab "quests"): the chapter header, the quests by section with their claim and CTA
 * buttons, a pull to refresh and the history menu. Opening a quest, a CTA and the menu go through
 * [navigator]; [hero] walks the journey tracks.
 */
@Composable
fun QuestsScreen(viewModel: QuestsViewModel, navigator: QuestNavigator, hero: Avatar?) {
    // Collection follows the lifecycle, so state updates pause while the screen is below the
    // started state and resume afterwards.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val snackbarHost = remember { SnackbarHostState() }
    // The effect is keyed on the view model, so a new instance restarts collection. showSnackbar
    // suspends until the snackbar closes, so later events are not handled until then.
    LaunchedEffect(viewModel) {
        viewModel.events.collect { event ->
            when (event) {
                is QuestsUiEvent.Message -> snackbarHost.showSnackbar(event.text)
                // Only an open quest's screen leaves; the list stays.
                QuestsUiEvent.Leave -> Unit
            }
        }
    }
    // refresh can be passed as a plain () -> Unit reference, so it is not a suspend function. The
    // pull lambda returns as soon as refresh returns, and the pull indicator ends at that point.
    QuestsContent(
        state = state,
        snackbar = snackbarHost,
        onRefresh = viewModel::refresh,
        onPullRefresh = { viewModel.refresh() },
        onOpen = { quest ->
            Analytics.delegate?.logEvent(
                mapOf("template_id" to quest.templateId, "category" to quest.category.name),
                "ph_quest_open"
            )
            navigator.openQuest(quest.id)
        },
        onCta = { quest, target ->
            Analytics.delegate?.logEvent(mapOf("action" to (quest.cta?.action ?: "NONE"), "template_id" to quest.templateId), "ph_quest_cta")
            when (target) {
                // Only the Claim target stays on this screen. The analytics call above logs "NONE"
                // as the action when the quest has no CTA.
                QuestCtaTarget.Claim -> viewModel.claim(quest)
                else -> navigator.go(target)
            }
        },
        onClaim = viewModel::claim,
        navigator = navigator,
        hero = hero,
    )
}

/** The quest log's frame: top bar, snackbar, pull to refresh, the load error and the list. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QuestsContent(
    state: QuestsUiState,
    snackbar: SnackbarHostState,
    onRefresh: () -> Unit,
    onPullRefresh: suspend () -> Unit,
    onOpen: (QuestV2) -> Unit,
    onCta: (QuestV2, QuestCtaTarget) -> Unit,
    onClaim: (QuestV2) -> Unit,
    navigator: QuestNavigator,
    hero: Avatar?,
) {
    // The zone is remembered with no key, so a change to the device's time zone is picked up only
    // after the screen leaves composition and comes back.
    val zone = remember { ZoneId.systemDefault() }
    // This is the screen's clock for time-based text. Ticks are 60 s after the screen opens, not
    // on minute boundaries: opened at 12:00:30, it updates at 12:01:30, 12:02:30 and so on.
    val nowState = remember { mutableStateOf(Instant.now()) }
    // The loop has no exit condition. It stops only when the composable leaves composition, which
    // cancels the effect.
    LaunchedEffect(Unit) {
        while (true) {
            delay(60_000)
            nowState.value = Instant.now()
        }
    }
    val pullState = rememberPullToRefreshState()
    // The effect exists only while a refresh is running. endRefresh clears isRefreshing, which
    // removes the effect from composition, so the next pull starts a new one even though the key
    // stays true.
    if (pullState.isRefreshing) {
        LaunchedEffect(true) {
            try {
                onPullRefresh()
            } finally {
                // End the refresh even when the refresh call fails or is cancelled.
                pullState.endRefresh()
            }
        }
    }
    Scaffold(
        topBar = { QuestsHeader(navigator.openHistory) },
        snackbarHost = { SnackbarHost(snackbar) },
        containerColor = PlayHealthColors.DarkBackground,
    ) { padding ->
        Box(
            Modifier
                .fillMaxSize()
                .padding(padding)
                .nestedScroll(pullState.nestedScrollConnection),
        ) {
            Column(Modifier.fillMaxSize()) {
                // The error sits above the content, not in its place, so cached cards or the
                // spinner still show under it.
                state.loadError?.let { error ->
                    PlayHealthErrorState(message = error, onRetry = onRefresh)
                }
                // The spinner shows only before the first load when there are no sections. Cached
                // sections, or a finished load with no sections, show the list, so a refresh keeps
                // the old cards visible.
                if (!state.isLoaded && state.sections.isEmpty()) {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { PlayHealthLoadingSpinner() }
                } else {
                    // nowState is read here, so each minute's tick recomposes the list with the
                    // new time.
                    QuestList(state, nowState.value, zone, onOpen, onCta, onClaim, navigator, hero)
                }
            }
            // The indicator is drawn after the column, so it sits on top of the content at the top
            // centre.
            PlayHealthPullRefreshIndicator(pullState, Modifier.align(Alignment.TopCenter))
        }
    }
}

/** The quest cards in a lazy column (see [QuestListContent]). */
@Composable
fun QuestList(
    state: QuestsUiState,
    now: Instant,
    zone: ZoneId,
    onOpenQuest: (QuestV2) -> Unit,
    onCta: (QuestV2, QuestCtaTarget) -> Unit,
    onClaim: (QuestV2) -> Unit,
    navigator: QuestNavigator,
    hero: Avatar?,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // QuestListContent returns a function of the LazyListScope that is called with this to add
        // the items. Its arguments are in a different order from QuestList's parameters: navigator
        // comes second.
        QuestListContent(state, navigator, now, zone, onOpenQuest, onCta, onClaim, hero)(this)
    }
}

/** The top bar: the title and a menu that opens the quest history. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QuestsHeader(onOpenHistory: () -> Unit) {
    // remember rather than rememberSaveable, so an open menu closes after a configuration change.
    val menuExpanded = remember { mutableStateOf(false) }
    TopAppBar(
        title = { Text("Квесты", style = PlayHealthTextStyles.H3) },
        actions = {
            Box {
                IconButton(onClick = { menuExpanded.value = true }) {
                    Icon(Icons.Filled.MoreVert, "Меню", tint = PlayHealthColors.TextSecondary)
                }
                // Tapping outside the menu or pressing back closes it through onDismissRequest.
                DropdownMenu(expanded = menuExpanded.value, onDismissRequest = { menuExpanded.value = false }) {
                    DropdownMenuItem(
                        text = { Text("История заданий") },
                        // The menu closes before the history opens.
                        onClick = {
                            menuExpanded.value = false
                            onOpenHistory()
                        },
                        leadingIcon = { Icon(Icons.Filled.History, null) },
                    )
                }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = PlayHealthColors.DarkBackground,
            titleContentColor = PlayHealthColors.TextPrimary,
        ),
    )
}

/** The current chapter's card above the sections; a tap opens its journal. */
@Composable
fun ChapterHeader(header: ChapterHeaderUi, navigator: QuestNavigator) {
    // The whole card is the tap target, and it opens the journal for header.chapterId.
    PlayHealthBaseCard(Modifier, onClick = { navigator.openJournal(header.chapterId) }) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Filled.MenuBook, contentDescription = null, tint = PlayHealthColors.NeonGreen)
            Spacer(Modifier.width(12.dp))
            // weight(1f) takes the width left over, which pushes the chevron to the end of the
            // row.
            Column(Modifier.weight(1f)) {
                Text(header.title, style = PlayHealthTextStyles.BodyBold, color = PlayHealthColors.TextPrimary)
                Text(header.progress, style = PlayHealthTextStyles.Caption, color = PlayHealthColors.TextSecondary)
                // The completed line is added under the progress only when the chapter is marked
                // completed.
                if (header.completed) {
                    Text("Глава пройдена", style = PlayHealthTextStyles.Caption, color = PlayHealthColors.NeonGreen)
                }
            }
            Icon(Icons.Filled.ChevronRight, contentDescription = null, tint = PlayHealthColors.TextMuted)
        }
    }
}

/**
 * A section's title; an event section links to its event, and the daily section shows how many
 * dailies are done.
 */
@Composable
fun SectionHeader(section: QuestSectionUi, state: QuestsUiState, navigator: QuestNavigator) {
    Column(Modifier.fillMaxWidth().padding(top = 8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(section.title, style = PlayHealthTextStyles.H4, color = PlayHealthColors.TextPrimary, modifier = Modifier.weight(1f))
            // The value is copied to a local so the non-null check still holds inside the click
            // lambda.
            val eventId = section.eventId
            if (eventId != null) {
                TextButton(onClick = { navigator.openEvent(eventId) }) {
                    Text("К ивенту", color = PlayHealthColors.NeonGreen, style = PlayHealthTextStyles.BodyBold)
                }
            }
        }
        // The done count shows only under the DAILY section, and only when the state provides a
        // caption.
        if (section.category == QuestCategoryV2.DAILY) {
            state.dailyCaption?.let {
                Text(it, style = PlayHealthTextStyles.Caption, color = PlayHealthColors.TextSecondary)
            }
        }
    }
}

/**
 * This is the placeholder for a list with no quests. Its text says that new quests open as the
 * player progresses and at the start of a new day.
 */
@Composable
internal fun emptyQuestsContent() {
    PlayHealthEmptyState(
        title = "Новых заданий пока нет",
        description = "Загляни позже: задания открываются по мере прохождения и в начале новых суток.",
    )
}

@Composable
internal fun dailyDoneContent() {
    DailyDoneRow()
}

/** Under an empty daily section once every daily of the day is done. */
@Composable
fun DailyDoneRow() {
    // An 18 dp icon, an 8 dp gap and a small caption, with 4 dp of padding above and below the
    // row.
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Filled.CheckCircle, contentDescription = null, tint = PlayHealthColors.NeonGreen, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text("Все ежедневные задания выполнены", style = PlayHealthTextStyles.BodySmall, color = PlayHealthColors.TextSecondary)
    }
}

package com.tordabex.name.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tordabex.name.domain.model.HomeBannerKind
import com.tordabex.name.ui.components.PlayHealthErrorState
import com.tordabex.name.ui.components.PlayHealthPullRefreshIndicator
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.update.UpdateState

/**
 * The home dashboard: the hero header with the inbox bell, energy, today's totals, the event or
 * chapter banner and the next quest. A pull refreshes it; the ViewModel's one-off events navigate
 * through [navigator] or show a message.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(viewModel: HomeViewModel, navigator: HomeNavigator) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    LaunchedEffect(viewModel, navigator) {
        viewModel.events.collect { event ->
            when (event) {
                HomeUiEvent.OpenQuests -> navigator.openQuests()
                is HomeUiEvent.OpenQuest -> navigator.openQuest(event.questId)
                is HomeUiEvent.OpenEvent -> navigator.openEvent(event.eventId, event.joined)
                is HomeUiEvent.OpenJournal -> navigator.openJournal(event.chapterId)
                is HomeUiEvent.Message -> snackbarHostState.showSnackbar(event.text)
            }
        }
    }
    val pullState = rememberPullToRefreshState()
    // A pull starts a reload unless one is running; the indicator follows the ViewModel's
    // refreshing flag.
    if (pullState.isRefreshing) {
        LaunchedEffect(true) { if (!state.isRefreshing) viewModel.refresh() }
    }
    LaunchedEffect(state.isRefreshing) {
        if (state.isRefreshing) pullState.startRefresh() else pullState.endRefresh()
    }
    Box(
        Modifier
            .fillMaxSize()
            .background(PlayHealthColors.DarkBackground)
            .nestedScroll(pullState.nestedScrollConnection),
    ) {
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            val header = state.header
            if (header != null) {
                HomeHeaderCard(header, { navigator.openProfile() }, bellUi = state.notifications) { navigator.openNotifications() }
            } else {
                HomeHeaderSkeleton(bellUi = state.notifications) { navigator.openNotifications() }
            }
            state.loadError?.let { PlayHealthErrorState(message = it, onRetry = { viewModel.refresh() }) }
            EnergyCard(state.energy)
            // Pending workouts wait for an app update while one is required.
            state.today?.let { TodayCard(it, blocked = state.update is UpdateState.Required) }
            state.banner?.let { banner ->
                HomeBannerCard(
                    banner,
                    onCta = { viewModel.onBannerCta() },
                    // The art opens the event, or a chapter's journal.
                    onOpen = {
                        if (banner.kind == HomeBannerKind.EVENT) {
                            val action = banner.action
                            navigator.openEvent((action as? BannerAction.Join)?.eventId
                                ?: (action as? BannerAction.OpenEvent)?.eventId ?: banner.id, false)
                        } else {
                            navigator.openJournal(banner.id)
                        }
                    },
                    onItemClick = { navigator.openItem(it) },
                    onRetry = { viewModel.refresh() },
                )
            }
            val next = state.nextQuest
            NextQuestCard(
                next,
                state.activeQuests,
                onClick = { if (next != null) navigator.openQuest(next.id) },
                onSeeAll = { navigator.openQuests() },
                hint = state.readyText,
            )
        }
        PlayHealthPullRefreshIndicator(pullState, Modifier.align(Alignment.TopCenter))
        SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter))
    }
}

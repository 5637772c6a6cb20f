/*
 * Shows one quest on its own screen. QuestDetailScreen collects the view model's state and events.
 * It draws the quest body when a quest is present, a spinner while the quest is loading or not yet
 * gone, and the gone text otherwise. QuestDetailBody stacks the chip, title, deadline, briefing,
 * content, rewards, completion scene and actions. Its CTA and claim calls come back to the screen,
 * which logs each CTA and then sends a claim to the view model and any other target to the
 * navigator. DeadlinesSection picks between the claim window and the usual time left.
 */
package com.tordabex.name.screens.quests

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tordabex.name.analytics.Analytics
import com.tordabex.name.data.Avatar
import com.tordabex.name.data.mapper.v2.QuestLabels
import com.tordabex.name.domain.model.ItemRef
import com.tordabex.name.domain.model.QuestV2
import com.tordabex.name.ui.components.PlayHealthEmptyState
import com.tordabex.name.ui.components.PlayHealthLoadingSpinner
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import java.time.Instant
import java.time.ZoneId

/**
 * One quest: its briefing, condition, progress, rewards, completion text and its claim or CTA
 * button. When the quest leaves the list the screen says so, and closes through [navigator].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QuestDetailScreen(viewModel: QuestDetailViewModel, navigator: QuestNavigator, hero: Avatar?) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Remembered, so the host and its queued messages survive recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on the view model, so events are collected once per view model instance, and the
    // collection is cancelled when the screen leaves composition. navigator.back is the action
    // handed over for closing the screen.
    LaunchedEffect(viewModel) { collectQuestDetailEvents(viewModel, snackbarHostState, navigator.back) }
    // Taken once for the screen's life, so a change of the system time zone while the screen is
    // shown is not picked up.
    val zone = remember { ZoneId.systemDefault() }
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(state.quest?.title.orEmpty(), style = PlayHealthTextStyles.H4, maxLines = 1, overflow = TextOverflow.Ellipsis)
                },
                navigationIcon = {
                    IconButton(onClick = navigator.back) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Назад", tint = PlayHealthColors.TextPrimary)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = PlayHealthColors.DarkBackground,
                    titleContentColor = PlayHealthColors.TextPrimary,
                ),
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = PlayHealthColors.DarkBackground,
    ) { padding ->
        val quest = state.quest
        when {
            // now is read on each recomposition only, so the deadline text moves just when the
            // state changes; unlike the quest log, no timer refreshes it.
            quest != null -> QuestDetailBody(
                quest = quest,
                state = state,
                now = Instant.now(),
                zone = zone,
                onCta = { target ->
                    Analytics.delegate?.logEvent(mapOf("action" to (quest.cta?.action ?: "NONE"), "template_id" to quest.templateId), "ph_quest_cta")
                    if (target == QuestCtaTarget.Claim) viewModel.claim() else navigator.go(target)
                },
                onClaim = viewModel::claim,
                onItemClick = { itemRef ->
                    // Only owned items with an item id are opened; other taps are ignored.
                    val catalogId = itemRef.itemId.takeIf { itemRef.owned }
                    catalogId?.let { navigator.openItem(it) }
                },
                modifier = Modifier.padding(padding),
                hero = hero,
            )
            // With no quest, the spinner stays until loading has stopped and the state marks the
            // quest gone. For example, isLoading false with isGone false still shows the spinner,
            // not the empty state.
            state.isLoading || !state.isGone -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                PlayHealthLoadingSpinner()
            }
            else -> PlayHealthEmptyState(Modifier.padding(padding), title = state.goneText.orEmpty())
        }
    }
}

/**
 * The scrolling body of one quest. [onCta] gets where the quest's CTA leads; the claim button
 * calls [onClaim]; reward chips call [onItemClick].
 */
@Composable
fun QuestDetailBody(
    quest: QuestV2,
    state: QuestDetailUiState,
    now: Instant,
    zone: ZoneId,
    onCta: (QuestCtaTarget) -> Unit,
    onClaim: () -> Unit,
    onItemClick: (ItemRef) -> Unit,
    modifier: Modifier,
    hero: Avatar?,
) {
    // Passes false for the flag that SystemQuestCard sets from required, so an ordinary quest
    // never gets the required-update coloring.
    val color = categoryColor(quest.category, false)
    Column(
        modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        CategoryChip(QuestLabels.categoryChip(quest.category, quest.type), color)
        Text(quest.title, style = PlayHealthTextStyles.H2, color = PlayHealthColors.TextPrimary)
        DeadlinesSection(quest, now, zone)
        if (quest.briefing.isNotEmpty()) QuestBriefing(quest)
        QuestContent(quest, state, color, hero)
        // The whole reward block, heading included, is left out when there is neither XP nor an
        // item.
        if (quest.xp > 0 || quest.rewardItems.isNotEmpty()) {
            SectionLabel("Награда")
            RewardsRow(quest.xp, quest.rewardItems, onItemClick = onItemClick)
        }
        // The completion scene is shown once the quest is done.
        if (quest.isReady && quest.completion.isNotEmpty()) QuestCompletion(quest)
        // While an update is required the update sheet stands in for the claim.
        if (!state.updateRequired) {
            QuestActions(quest, state.isClaiming, state.gateStoreUrl, onCta, onClaim)
        }
    }
}

/** The time left, or the claim window of a quest that is done. */
@Composable
fun DeadlinesSection(quest: QuestV2, now: Instant, zone: ZoneId) {
    val claimUntil = quest.claimUntil
    // The claim window takes over only for a ready quest whose claimUntil is still ahead. With
    // claimUntil at 18:00, the warning shows at 17:59; from 18:00 on, isBefore is false and the
    // usual footer is drawn.
    if (quest.isReady && claimUntil != null && now.isBefore(claimUntil)) {
        Text(QuestLabels.claimUntilText(claimUntil, zone), style = PlayHealthTextStyles.Caption, color = PlayHealthColors.Warning)
    } else {
        QuestFooter(quest, now, zone)
    }
}

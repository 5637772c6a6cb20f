package com.tordabex.name.rewards

import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.tordabex.name.domain.model.ItemRef

/**
 * Shows the bus's current reward event as a card over the shell, one at a time; consuming it
 * brings the next queued one. While more are queued, each card also offers [skipAllLabel], which
 * consumes the shown event and every queued one that is not held. An item card's action opens
 * where [RewardOverlayPolicy.itemNav] sends the item.
 */
@Composable
fun RewardOverlayHost(
    skipAllLabel: String,
    onOpenItem: (String) -> Unit,
    onOpenInventory: (String) -> Unit,
    onOpenProfile: () -> Unit,
    viewModel: RewardOverlayViewModel,
) {
    val current by viewModel.current.collectAsState()
    val queued by viewModel.queuedCount.collectAsState()
    val skipAll = remember(viewModel, skipAllLabel) {
        SkipAll(skipAllLabel) {
            // Each consume promotes the next unheld event into the current slot.
            while (true) viewModel.consumed(viewModel.current.value ?: break)
        }
    }
    AnimatedContent(targetState = current, label = "rewardOverlay") { shown ->
        if (shown == null) return@AnimatedContent
        LaunchedEffect(shown, block = RewardShownLogging(shown))
        val onConsumed = remember(viewModel, shown) { { viewModel.consumed(shown) } }
        val onAction = remember(viewModel, shown, onOpenItem, onOpenInventory, onOpenProfile) {
            { item: ItemRef ->
                viewModel.consumed(shown)
                when (val nav = RewardOverlayPolicy.itemNav(item)) {
                    is ItemNav.OpenItem -> onOpenItem(nav.itemId)
                    is ItemNav.OpenInventory -> onOpenInventory(nav.tab)
                    ItemNav.OpenProfile -> onOpenProfile()
                }
            }
        }
        RewardEventCard(shown, skipAll.takeIf { queued > 0 }, onConsumed, onAction)
    }
}

/** The card of one reward event; [onConsumed] is its "continue", [onAction] an item card's action. */
@Composable
fun RewardEventCard(
    event: RewardEvent,
    skipAll: SkipAll?,
    onConsumed: () -> Unit,
    onAction: (ItemRef) -> Unit,
) {
    when (event) {
        is RewardEvent.QuestCompleted -> QuestCompletedCard(event, onConsumed, skipAll)
        is RewardEvent.MilestoneReached -> MilestoneReachedCard(event, onConsumed, skipAll)
        is RewardEvent.EventCompleted -> EventCompletedCard(event, onConsumed, skipAll)
        // The callback receives the item, not the event.
        is RewardEvent.ItemDropped -> ItemDropCard(event, { onAction(event.item) }, onConsumed, skipAll)
        is RewardEvent.AchievementUnlocked -> AchievementUnlockedCard(event, onConsumed, skipAll)
        is RewardEvent.BackfillSummary -> BackfillSummaryCard(event, onConsumed, skipAll)
        is RewardEvent.LevelUp -> LevelUpCard(event, onConsumed)
    }
}

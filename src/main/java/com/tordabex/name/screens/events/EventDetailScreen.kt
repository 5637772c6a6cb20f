/*
 * Renders the detail screen of one event from the view model's state flow and reacts to its
 * one-shot UI events. Until an event is loaded, the scaffold shows a spinner, an error with retry,
 * or an empty state. Once loaded, a single scrolling column lists the event and ends with a block
 * of quest cards or previews. One BringIntoViewRequester, attached to that block, is shared by the
 * ScrollToQuests event and the SHOW_QUESTS button. Quest deadlines use the event's time zone and
 * fall back to the device's.
 */
package com.tordabex.name.screens.events

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tordabex.name.data.Avatar
import com.tordabex.name.domain.model.EventQuestPreview
import com.tordabex.name.images.ArtRegistry
import com.tordabex.name.images.HostedImage
import com.tordabex.name.screens.quests.QuestCardV2
import com.tordabex.name.screens.quests.QuestCtaTarget
import com.tordabex.name.screens.quests.QuestNavigator
import com.tordabex.name.screens.quests.RewardsRow
import com.tordabex.name.screens.quests.SectionLabel
import com.tordabex.name.ui.components.PlayHealthBaseCard
import com.tordabex.name.ui.components.PlayHealthEmptyState
import com.tordabex.name.ui.components.PlayHealthErrorState
import com.tordabex.name.ui.components.PlayHealthLoadingSpinner
import com.tordabex.name.ui.components.PlayHealthPrimaryButton
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import com.tordabex.name.utils.FormatUtils
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * One event: its banner, state and rules, the player's progress, the completion reward and the
 * join button; once joined, its quests with their claim buttons, else previews of them. Quests and
 * items open through [navigator]; [hero] walks the journey tracks.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun EventDetailScreen(viewModel: EventDetailViewModel, navigator: QuestNavigator, hero: Avatar?) {
    // Collected with lifecycle awareness, so updates stop while the screen is below the started
    // state.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    // The scope belongs to this composition; leaving the composition cancels any snackbars and
    // scrolls launched in it.
    val scope = rememberCoroutineScope()
    val questsRequester = remember { BringIntoViewRequester() }
    // Keyed on the view model: a new instance restarts the collection, and the collector runs for
    // as long as the screen stays composed.
    LaunchedEffect(viewModel) {
        viewModel.events.collect { event ->
            when (event) {
                // The snackbar runs in its own coroutine, so the collector does not wait for the
                // snackbar to be dismissed.
                is EventDetailUiEvent.Message -> scope.launch { snackbarHostState.showSnackbar(event.text) }
                EventDetailUiEvent.ScrollToQuests -> {
                    // Because this suspends for 150 ms, the next event is not collected until the
                    // scroll has been attempted. Any failure from bringIntoView is swallowed by
                    // runCatching.
                    delay(150L)
                    runCatching {
                        questsRequester.bringIntoView()
                    }
                }
            }
        }
    }
    // Read once and remembered, so a change of system zone while the screen is shown is not picked
    // up.
    val deviceZone = remember { ZoneId.systemDefault() }
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = navigator.back) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Назад", tint = PlayHealthColors.TextPrimary)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = PlayHealthColors.DarkBackground),
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = PlayHealthColors.DarkBackground,
    ) { padding ->
        val event = state.event
        // Without an event, the checks run in order: loading wins over an error, and an error wins
        // over the empty state. With isLoading true and loadError set, the spinner shows.
        if (event == null) {
            val error = state.loadError
            when {
                state.isLoading -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                    PlayHealthLoadingSpinner()
                }
                // Retry calls viewModel.refresh.
                error != null -> PlayHealthErrorState(Modifier.padding(padding), message = error, onRetry = viewModel::refresh)
                else -> PlayHealthEmptyState(Modifier.padding(padding), title = "Ивент не найден")
            }
            // Leaves the content lambda, so nothing below is drawn without an event.
            return@Scaffold
        }
        // Deadlines read in the event's own time zone when it names a valid one.
        val zone = zoneOf(event.timeZone, deviceZone)
        // The Scaffold padding is applied outside the scroll, and the 16 dp margin inside it, so
        // the margin scrolls with the content.
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The banner is cropped to fill a full-width 2.4:1 frame with rounded corners.
            HostedImage(
                event.bannerUrl,
                ArtRegistry.eventBanner(event.bannerKey),
                null,
                Modifier.fillMaxWidth().aspectRatio(2.4f),
                contentScale = ContentScale.Crop,
                shape = RoundedCornerShape(16.dp),
            )
            Text(event.title, style = PlayHealthTextStyles.H2, color = PlayHealthColors.TextPrimary)
            // A blank subtitle or description is skipped; the state texts below are shown only
            // when non-null.
            event.subtitle.takeIf { it.isNotBlank() }?.let {
                Text(it, style = PlayHealthTextStyles.Body, color = PlayHealthColors.TextSecondary)
            }
            state.stateText?.let { Text(it, style = PlayHealthTextStyles.Caption, color = PlayHealthColors.XpGold) }
            event.description.takeIf { it.isNotBlank() }?.let {
                Text(it, style = PlayHealthTextStyles.Body, color = PlayHealthColors.TextPrimary)
            }
            state.ruleText?.let { Text(it, style = PlayHealthTextStyles.Caption, color = PlayHealthColors.TextSecondary) }
            // The bar and its caption appear together only when progressText is set. The fraction
            // is passed as a lambda and read from state when the bar draws.
            state.progressText?.let { progress ->
                LinearProgressIndicator(
                    progress = { state.progressFraction },
                    modifier = Modifier.fillMaxWidth(),
                    color = PlayHealthColors.XpGold,
                    trackColor = PlayHealthColors.ProgressBackground,
                )
                Text(progress, style = PlayHealthTextStyles.Caption, color = PlayHealthColors.TextSecondary)
            }
            state.doneText?.let { Text(it, style = PlayHealthTextStyles.BodyBold, color = PlayHealthColors.NeonGreen) }
            // The reward section needs positive XP or at least one item; 0 XP with no items hides
            // it.
            if (event.completionXp > 0 || event.completionItems.isNotEmpty()) {
                SectionLabel("Награда")
                // An item opens only when the player owns it; other taps do nothing.
                RewardsRow(event.completionXp, event.completionItems, onItemClick = { item ->
                    item.itemId.takeIf { item.owned }?.let { navigator.openItem(it) }
                })
            }
            // A null primary hides both the button and its hint.
            state.primary?.let { primary ->
                PlayHealthPrimaryButton(
                    text = primary.label,
                    onClick = {
                        when (primary.action) {
                            // JOIN joins the loaded event. SHOW_QUESTS scrolls at once, without
                            // the 150 ms wait of the ScrollToQuests event, and any failure is
                            // swallowed. NONE gives the click no effect even while the button is
                            // enabled.
                            EventPrimaryAction.JOIN -> viewModel.join(event)
                            EventPrimaryAction.SHOW_QUESTS -> scope.launch { runCatching { questsRequester.bringIntoView() } }
                            EventPrimaryAction.NONE -> Unit
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    isLoading = primary.isLoading,
                    enabled = primary.enabled,
                )
                primary.hint?.let { Text(it, style = PlayHealthTextStyles.Caption, color = PlayHealthColors.Warning) }
            }
            // The requester marks the whole block of quests and previews, so bringing it into view
            // targets both lists as the state fills them.
            Column(
                modifier = Modifier.bringIntoViewRequester(questsRequester),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                for (quest in state.quests) {
                    // claiming is tracked per quest, by id in state.claiming, while the gate flags
                    // come from state and are the same for every card. now is read on each
                    // recomposition, so it does not advance between recompositions. A Claim CTA
                    // goes to viewModel.claim, and any other target goes to navigator.go.
                    QuestCardV2(
                        quest = quest,
                        estimate = null,
                        claiming = quest.id in state.claiming,
                        gated = state.updateRequired,
                        gateStoreUrl = state.gateStoreUrl,
                        now = Instant.now(),
                        zone = zone,
                        onClick = { navigator.openQuest(quest.id) },
                        onCta = { target -> if (target == QuestCtaTarget.Claim) viewModel.claim(quest) else navigator.go(target) },
                        onClaim = { viewModel.claim(quest) },
                        hero = hero,
                    )
                }
                for (preview in state.previews) {
                    QuestPreviewRow(preview)
                }
            }
        }
    }
}

/** A quest the event will give once joined: what it asks, its reward and its milestones. */
@Composable
fun QuestPreviewRow(preview: EventQuestPreview) {
    PlayHealthBaseCard(Modifier) {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(preview.title, style = PlayHealthTextStyles.BodyBold, color = PlayHealthColors.TextPrimary)
            preview.summary.takeIf { it.isNotBlank() }?.let {
                Text(it, style = PlayHealthTextStyles.BodySmall, color = PlayHealthColors.TextSecondary)
            }
            // Null journey endpoints are dropped: both present gives "from → to", one gives just
            // that name, and none gives an empty line.
            if (preview.isJourney) {
                Text(
                    listOfNotNull(preview.journeyFrom, preview.journeyTo).joinToString(" → "),
                    style = PlayHealthTextStyles.Caption,
                    color = PlayHealthColors.TextSecondary,
                )
            }
            // Each milestone line puts its formatted minute mark, joined to its unit with a
            // no-break space, before the milestone's title.
            for (milestone in preview.milestones) {
                Text(
                    FormatUtils.int(milestone.at) + "\u00a0мин — " + milestone.title,
                    style = PlayHealthTextStyles.Caption,
                    color = PlayHealthColors.TextMuted,
                )
            }
            // The preview's XP and reward items close the card.
            RewardsRow(preview.xp, preview.rewardItems)
        }
    }
}

/*
 * Builds the leaderboard's lazy list by appending items to a LazyListScope in a fixed
 * top-to-bottom order. First comes a load-action or default header, then an optional join item,
 * then an item that always receives the ui state and onAction. After that comes a participation
 * prompt or empty-user item, and finally one of four main sections chosen from the loading, error
 * and entries state. The items read and write the shared contentVisible and selectedEntry states,
 * so every item sees the same reveal flag and the same selected entry. The whole list is rebuilt
 * from the constructor arguments each time invoke runs.
 */
package com.tordabex.name.screens.social

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.datastore.core.`SimpleActor$1`
import coil.compose.`SubcomposeAsyncImageKt$contentOf$1`
import com.tordabex.name.data.LeaderboardEntry
import com.tordabex.name.screens.`LaunchScreenKt$LaunchScreen$6$1$1$2`
import com.tordabex.name.screens.`LaunchScreenKt$LaunchScreen$6$1$1$3`
import com.tordabex.name.screens.`ProfileMetricsScreenKt$MetricCard$1`
import com.tordabex.name.screens.history.`HistoryScreenKt$HistoryScreen$lambda$10$lambda$9$lambda$8$$inlined$items$default$8`
import com.tordabex.name.screens.profile.`ProfileScreenKt$HeroCard$1`
import com.tordabex.name.screens.profilesetup.`StepClassKt$StepClass$2$1$5`
import com.tordabex.name.screens.quests.`QuestsScreenKt$QuestList$lambda$28$lambda$27$lambda$26$$inlined$items$default$3`
import com.tordabex.name.screens.quests.`StoryJournalScreenKt$$ExternalSyntheticLambda2`
import com.tordabex.name.viewmodels.social.LeaderboardUiState

class LeaderboardLazyContent(
    private val showLoadAction: Boolean,
    private val onJoin: (() -> Unit)?,
    private val uiState: LeaderboardUiState,
    private val userEntry: LeaderboardEntry?,
    private val entries: List<LeaderboardEntry>,
    private val extraEntries: List<LeaderboardEntry>,
    private val contentVisible: MutableState<Boolean>,
    private val onLoadAction: () -> Unit,
    private val selectedEntry: MutableState<LeaderboardEntry?>,
    private val onAction: (LeaderboardEntry) -> Unit,
    private val onRetry: () -> Unit,
    private val metricEntries: List<LeaderboardEntry>,
    private val onEntryClick: (LeaderboardEntry) -> Unit,
    private val onEntryReport: (LeaderboardEntry) -> Unit
) : Function1<LazyListScope, Unit> {
    /**
     * The parameter is named LazyColumn but is only the list scope, and each item call appends in
     * order, so reordering these blocks reorders the screen.
     */
    override fun invoke(LazyColumn: LazyListScope) {
        // The header slot always gets exactly one item, either the load action that also gets
        // contentVisible or the fixed singleton.
        if (showLoadAction) {
            LazyColumn.item(
                content = composableLambdaInstance(
                    773832402,
                    true,
                    `LaunchScreenKt$LaunchScreen$6$1$1$3`(contentVisible, onLoadAction)
                )
            )
        } else {
            LazyColumn.item(content = `ComposableSingletons$PlayHealthLeaderboardScreenKt`.lambda_1)
        }

        // Passing a null onJoin both drops this item and changes which branch the participation
        // check below takes.
        if (onJoin != null) {
            LazyColumn.item(
                content = composableLambdaInstance(
                    -1925723589,
                    true,
                    `SubcomposeAsyncImageKt$contentOf$1`(uiState, onJoin, selectedEntry, 9)
                )
            )
        }

        // This item is added in every state, even while loading or after an error.
        LazyColumn.item(
            content = composableLambdaInstance(
                -603545651,
                true,
                `SubcomposeAsyncImageKt$contentOf$1`(contentVisible, uiState, onAction, 10)
            )
        )

        // The state fields are read once into locals, so every condition below sees the same
        // snapshot of uiState and userEntry.
        val shouldAnimateJoined = uiState.isParticipating
        val currentEntry = userEntry
        val currentError = uiState.error
        val currentLoading = uiState.isLoading
        // The prompt item is shown only for a user who is not participating when no join callback
        // exists. Otherwise the singleton appears only once loading has finished with no error and
        // still no user entry, for example participating, not loading, no error and a null
        // userEntry.
        if (!shouldAnimateJoined && onJoin == null) {
            LazyColumn.item(
                content = composableLambdaInstance(
                    -1694055078,
                    true,
                    `StepClassKt$StepClass$2$1$5`(selectedEntry, 8)
                )
            )
        } else if (!currentLoading && currentError == null && currentEntry == null) {
            LazyColumn.item(content = `ComposableSingletons$PlayHealthLeaderboardScreenKt`.lambda_2)
        }

        when {
            // The first match wins. The loading placeholder needs an empty list, so a refresh that
            // already has entries falls through to the error or list branches.
            currentLoading && entries.isEmpty() ->
                LazyColumn.item(content = `ComposableSingletons$PlayHealthLeaderboardScreenKt`.lambda_3)
            // An error outranks the empty and list states, so stale entries are hidden while
            // uiState.error is set.
            currentError != null -> {
                LazyColumn.item(
                    content = composableLambdaInstance(
                        397875084,
                        true,
                        `ProfileScreenKt$HeroCard$1`(uiState, 24, onRetry)
                    )
                )
            }
            // This is reached only when there is no error and no load in progress, which makes it
            // the true "no entries" state.
            entries.isEmpty() ->
                LazyColumn.item(content = `ComposableSingletons$PlayHealthLeaderboardScreenKt`.lambda_5)
            else -> {
                // This main block receives metricEntries rather than entries, together with the
                // click and report callbacks.
                LazyColumn.item(
                    content = composableLambdaInstance(
                        -433747988,
                        true,
                        `ProfileMetricsScreenKt$MetricCard$1`(contentVisible, metricEntries, onEntryClick, onEntryReport, 4)
                    )
                )

                // A separate row for the current user is added only for rank 4 and below. A null
                // entry or ranks 1 to 3 add nothing here.
                if (currentEntry != null && currentEntry.rank > 3) {
                    LazyColumn.item(
                        content = composableLambdaInstance(
                            -954506063,
                            true,
                            `ProfileScreenKt$HeroCard$1`(contentVisible, 25, currentEntry)
                        )
                    )
                }

                // This section header receives the full entries list, although it is shown only
                // when extraEntries is non-empty.
                if (extraEntries.isNotEmpty()) {
                    LazyColumn.item(
                        content = composableLambdaInstance(
                            229572826,
                            true,
                            `LaunchScreenKt$LaunchScreen$6$1$1$2`(16, entries)
                        )
                    )
                    // One row is added per extra entry, with keys and content types derived from
                    // extraEntries itself, so count, keys and rows stay in step.
                    LazyColumn.items(
                        count = extraEntries.size,
                        key = `SimpleActor$1`(`StoryJournalScreenKt$$ExternalSyntheticLambda2`(2), 26, extraEntries),
                        contentType = `QuestsScreenKt$QuestList$lambda$28$lambda$27$lambda$26$$inlined$items$default$3`(
                            17,
                            extraEntries
                        ),
                        itemContent = composableLambdaInstance(
                            -1091073711,
                            true,
                            `HistoryScreenKt$HistoryScreen$lambda$10$lambda$9$lambda$8$$inlined$items$default$8`(
                                extraEntries,
                                onEntryClick,
                                onEntryReport,
                                7
                            )
                        )
                    )
                }
            }
        }
    }
}

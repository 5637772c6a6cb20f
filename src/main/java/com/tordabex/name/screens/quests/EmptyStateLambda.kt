/*
 * Picks an empty-state composable by the integer kind and renders it with the stored modifier: 0
 * gives EmptyQuestsState, 1 gives EmptyHistoryState, and any other value gives
 * EmptyJournalPlaceholder from the stats screens.
 */
package com.tordabex.name.screens.quests

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tordabex.name.screens.stats.EmptyJournalPlaceholder

class EmptyStateLambda(private val kind: Int, private val modifier: Modifier) {
    @Composable
    operator fun invoke() { when (kind) {
        0 -> com.tordabex.name.screens.quests.EmptyQuestsState(modifier)
        1 -> com.tordabex.name.screens.quests.EmptyHistoryState(modifier)
        else -> EmptyJournalPlaceholder(modifier)
    } }
}

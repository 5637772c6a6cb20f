/*
 * Click handler for a selected leaderboard entry. It closes the selection by clearing
 * selectedEntry and then passes the entry to the report callback.
 */
package com.tordabex.name.screens.social

import androidx.compose.runtime.MutableState
import com.tordabex.name.data.LeaderboardEntry

class SelectedEntryAction(
    private val onReport: (LeaderboardEntry) -> Unit,
    private val entry: LeaderboardEntry,
    private val selectedEntry: MutableState<LeaderboardEntry?>,
    private val classId: Int
) : Function0<Unit> {
    /**
     * Both class ids run the same steps, and the selection is cleared before onReport runs.
     */
    override fun invoke() {
        when (classId) {
            0 -> {
                selectedEntry.value = null
                onReport(entry)
            }
            else -> {
                selectedEntry.value = null
                onReport(entry)
            }
        }
    }
}

/*
 * Renders the list item at index p2: classId 0 shows an outgoing request with a cancel callback,
 * and any other value shows a leaderboard row with a click callback.
 */
package com.tordabex.name.screens.social

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlin.jvm.internal.Lambda

// Item content for the friends list; classId selects between outgoing requests and leaderboard rows
class FriendsListItemContent(
    private val items: List<Any?>,
    private val viewModel: FriendsViewModel,
    private val classId: Int
) : Lambda<Unit>(2), Function2<LazyItemScope, Int, Unit> {
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        when (classId) {
            0 -> {
                // Throws unless the item at p2 is a RequestRowUi.
                val row = items[p2] as RequestRowUi
                val viewModel = viewModel
                // Keyed on the view model and the row, so the callback survives recomposition and
                // is rebuilt only when either of them changes.
                remember(viewModel, row) {
                    { viewModel.cancelRequest(row) }
                }.let { onCancel -> OutgoingRequestRow(row = row, onCancel = onCancel) }
            }
            else -> {
                val item = items[p2] as LeaderboardRowUi
                val viewModel = viewModel
                remember(viewModel, item) {
                    { viewModel.onLeaderboardRowClick(item) }
                }.let { onClick -> FriendLeaderboardRow(row = item, onClick = onClick) }
            }
        }
    }
}

/*
 * Fills a lazy list from one FriendsUiState snapshot, appending items in a fixed order: an offline
 * banner, a header that depends on consent, the incoming and outgoing request sections, the
 * leaderboard once consent is granted, and the links. Each item gets a fixed string key or a key
 * derived from its row, which lets Compose keep item identity when the lists change. Flags such as
 * code visibility and expansion arrive as MutableState fields, so the caller owns them across
 * recompositions.
 */
package com.tordabex.name.screens.social

import android.content.Context
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager

/**
 * Implements (LazyListIntervalContent) -> Unit, so an instance acts directly as the list's content
 * builder.
 */
private class FriendsSegmentItems(
    private val uiState: FriendsUiState,
    private val viewModel: FriendsViewModel,
    private val clipboardManager: ClipboardManager,
    private val context: Context,
    private val codeVisible: MutableState<Boolean>,
    private val incomingExpanded: MutableState<Boolean>,
    private val feedSelection: MutableState<Int?>,
    private val feedExpanded: MutableState<Boolean>,
    private val navigator: FriendsNavigator
) : (LazyListIntervalContent) -> Unit {

    override fun invoke(content: LazyListIntervalContent) {
        val state = uiState
        val model = viewModel
        // While consent is still null, the loading item shows and no offline banner is added.
        if (state.offline && state.consentGranted != null) {
            content.item(key = "offline", content = offlineBanner)
        }
        val consent = state.consentGranted
        // The three-valued consent always adds exactly one header item: null gives the loading
        // spinner, false the consent card and true the code section.
        when (consent) {
            null -> content.item(key = "loading", content = { with(FriendsItemContent(state, model, kind = 0)) { Content() } })
            false -> content.item(key = "consent", content = { with(FriendsItemContent(state, model, kind = 3)) { Content() } })
            true -> content.item(
                key = "code",
                content = { codeSection(state, clipboardManager, context, model, codeVisible) }
            )
        }
        if (state.incoming.isNotEmpty()) {
            content.item(
                key = "incoming_title",
                content = { heroCardContent(state, incomingExpanded) }
            )
            // Row keys come from each request, and contentType is null for every row.
            content.items(
                key = { index -> incomingRequestKey(state.incoming[index]) },
                contentType = { null },
                count = state.incoming.size,
                itemContent = feedItemContent(state.incoming, model, feedSelection, feedExpanded)
            )
        }
        if (state.outgoing.isNotEmpty()) {
            content.item(key = "outgoing_title", content = outgoingLabel)
            content.items(
                key = { index -> outgoingRequestKey(state.outgoing[index]) },
                contentType = { null },
                count = state.outgoing.size,
                itemContent = friendRowContent(state.outgoing, model, ranked = false)
            )
        }
        // Only a granted consent shows the leaderboard, whose title and period chips always come
        // first, followed by exactly one of four bodies.
        if (consent == true) {
            content.item(key = "board_title", content = boardTitleContent(model, isEmpty = false))
            content.item(key = "board_periods", content = { with(FriendsItemContent(state, model, kind = 1)) { Content() } })
            // No friends yet and the board holds nothing but the user's own row
            val deserted = consent == true &&
                state.friendsCount == 0 && state.leaderboard.all { it.isMe }
            // Because all() is true on an empty list, zero friends with an empty board counts as
            // deserted and wins over the loading and error checks. For example, friendsCount 0
            // with an empty, loading board shows board_empty.
            if (deserted) {
                content.item(key = "board_empty", content = boardTitleContent(model, isEmpty = true))
            } else if (state.leaderboard.isEmpty() && state.leaderboardLoading) {
                content.item(key = "board_loading", content = boardLoading)
            } else if (state.leaderboard.isEmpty() && state.leaderboardError != null) {
                // Reached only when the board is empty and not loading, because the loading case
                // is checked first.
                content.item(key = "board_error", content = { with(FriendsItemContent(state, model, kind = 2)) { Content() } })
            } else {
                // A non-empty board lists its rows even while it is loading or has an error.
                content.items(
                    key = { index -> leaderboardRowKey(state.leaderboard[index]) },
                    contentType = { null },
                    count = state.leaderboard.size,
                    itemContent = friendRowContent(state.leaderboard, model, ranked = true)
                )
            }
        }
        // Added last on every pass, whatever the consent state.
        content.item(key = "links", content = linksContent(navigator))
    }
}

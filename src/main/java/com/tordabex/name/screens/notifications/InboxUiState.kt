/*
 * Snapshot of the inbox screen: its rows, load and paging progress, offline flag and error
 * message.
 */
package com.tordabex.name.screens.notifications

data class InboxUiState(
    val rows: List<InboxRowUi>,
    val loading: Boolean,
    val refreshing: Boolean,
    val loadingMore: Boolean,
    val hasMore: Boolean,
    val pagesLoaded: Int,
    val moreError: Boolean,
    val offline: Boolean,
    val error: String?,
)

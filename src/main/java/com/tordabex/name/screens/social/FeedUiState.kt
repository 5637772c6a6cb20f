package com.tordabex.name.screens.social

/** Screen state. */
data class FeedUiState(
    val cards: List<FeedCardUi>,
    val loading: Boolean,
    val loadingMore: Boolean,
    val endReached: Boolean,
    val offline: Boolean,
    val error: String?,
)

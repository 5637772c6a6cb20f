package com.tordabex.name.domain.model

/** Страница из [HistoryItem]. [hasMore] определяется только наличием `nextCursor`. */
data class HistoryPage(
    val items: List<HistoryItem>,
    val nextCursor: String?,
) {
    /**
     * An empty items list with a non-null cursor still reports more pages.
     */
    val hasMore: Boolean get() = nextCursor != null
}

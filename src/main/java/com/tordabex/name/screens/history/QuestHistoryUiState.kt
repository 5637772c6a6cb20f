package com.tordabex.name.screens.history

/**
 * Defaults describe the first load: loading is true before any items exist.
 */
data class QuestHistoryUiState(
    val items: List<Any> = emptyList(),
    val loading: Boolean = true,
    val loadingMore: Boolean = false,
    val endReached: Boolean = false,
    val cursor: String? = null,
    val offline: Boolean = false,
    val error: String? = null
)

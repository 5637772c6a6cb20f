/*
 * Holds the history screen state: entries, loading and paging flags, a paging cursor, an offline
 * flag and an optional error message.
 */
package com.tordabex.name.screens.history

import com.tordabex.name.domain.model.QuestHistoryEntry

data class QuestHistoryUiState(
    val items: List<QuestHistoryEntry> = emptyList(),
    val loading: Boolean = true,
    val loadingMore: Boolean = false,
    val endReached: Boolean = false,
    val cursor: String? = null,
    val offline: Boolean = false,
    val error: String? = null
)

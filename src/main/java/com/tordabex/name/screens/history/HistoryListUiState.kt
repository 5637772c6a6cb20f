/*
 * Holds a snapshot of one filtered history list: its title, optional type, range and rewarded
 * filter, unsent and loaded items, and the loading, paging, offline and error flags.
 */
package com.tordabex.name.screens.history

import com.tordabex.name.domain.model.HistoryItem
import com.tordabex.name.domain.model.HistoryRange
import java.time.LocalDate

data class HistoryListUiState(
    val title: String,
    val type: String?,
    val range: HistoryRange,
    val rewardedOnly: Boolean,
    val unsent: List<HistoryItem>,
    val items: List<HistoryItem>,
    val loading: Boolean,
    val loadingMore: Boolean,
    val endReached: Boolean,
    val offline: Boolean,
    val error: String?,
    val today: LocalDate?,
)

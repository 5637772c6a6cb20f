/*
 * Holds the history screen's state for the selected period and grouping, and derives the range the
 * history list should show.
 */
package com.tordabex.name.screens.history

import com.tordabex.name.domain.model.HistoryGroup
import com.tordabex.name.domain.model.HistoryItem
import com.tordabex.name.domain.model.HistoryPeriod
import com.tordabex.name.domain.model.HistoryRange
import com.tordabex.name.domain.model.HistoryRules
import com.tordabex.name.domain.model.HistorySummary
import java.time.LocalDate

data class HistoryUiState(
    val period: HistoryPeriod,
    val group: HistoryGroup,
    val canGroupByDay: Boolean,
    val summary: HistorySummary?,
    val unsent: List<HistoryItem>,
    val loading: Boolean,
    val offline: Boolean,
    val error: String?,
    val today: LocalDate?,
    val fromDevice: Boolean,
) {
    /**
     * The summary's range is used if it has at least one bound. Otherwise the range comes from
     * HistoryRules for the period and today. If both are missing, it falls back to ALL_TIME, for
     * example when summary and today are null.
     */
    val listRange: HistoryRange
        get() = summary?.range?.takeIf { it.from != null || it.to != null }
            ?: today?.let { HistoryRules.rangeFor(period, it) }
            ?: HistoryRange.ALL_TIME
}

package com.tordabex.name.domain.model

/**
 * Agregado de histórico: totais (totals), série por dia (byDay), lista por tipo
 * (byType) e período consultado (range).
 */
data class HistorySummary(
    val range: HistoryRange,
    val group: HistoryGroup,
    val totals: HistoryTotals,
    val byType: List<HistoryTypeRow>,
    val byDay: List<HistoryDayRow>,
    val fetchedAt: Long = 0L
)

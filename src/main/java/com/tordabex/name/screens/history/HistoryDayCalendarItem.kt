package com.tordabex.name.screens.history

import androidx.compose.runtime.Composable
import com.tordabex.name.domain.model.HistoryRange
import com.tordabex.name.domain.model.HistorySummary

/** Календарь дней. */
@Composable
internal fun HistoryDayCalendarItem(
    summary: HistorySummary,
    onOpenList: (String?, HistoryRange) -> Unit,
) {
        // A tapped day opens the list of every type for that day alone, the day being both the
        // start and the end of the range.
        DayCalendar(summary, { d -> onOpenList(null, HistoryRange.day(d)) })
}

package com.tordabex.name.screens.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.tordabex.name.domain.model.HistorySummary
import java.time.LocalDate
import kotlin.jvm.functions.Function2

/** Календарь дней. */
private class HistoryDayCalendarItem(
    private val summary: HistorySummary,
    private val onOpenList: Function2<LocalDate, LocalDate, Unit>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(item: LazyItemScope, composer: Composer, intValue: Int) {
        // A tapped day opens the list for that day alone, passing it as both the start and the end
        // of the range.
        DayCalendar(summary, { d -> onOpenList(d, d) }, composer, 0)
    }

}

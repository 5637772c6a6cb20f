package com.tordabex.name.domain.model

import java.time.LocalDate

/**
 * Чистые правила истории, не зависящие от android/DI.
 */
object HistoryRules {

    /** Максимальная длина окна «По дням» в днях, включая сегодня. */
    const val MAX_BY_DAY_DAYS = 92L

    /**
     * ALL has no lower bound, so a by-day grouping would have no fixed window.
     */
    fun canGroupByDay(period: HistoryPeriod): Boolean = period != HistoryPeriod.ALL

    /**
     * «По дням» при диапазоне длиннее [MAX_BY_DAY_DAYS] календарных дней режет
     * `from`. Без `to` граница считается от [today]; результат никогда не
     * уходит в будущее.
     */
    fun clampByDay(range: HistoryRange, today: LocalDate): HistoryRange {
        // Today minus 91 days, so earliest through today spans exactly 92 days.
        val earliest = today.minusDays(MAX_BY_DAY_DAYS - 1)
        // A missing end means today, and an end in the future is pulled back to today.
        val to = (range.to ?: today).let { if (it.isAfter(today)) today else it }
        val from = range.from ?: earliest
        val clampedFrom = if (from.isBefore(earliest)) earliest else from
        // If the end falls before earliest, or the input start is after its end, this collapses to
        // the single day at the end.
        return if (clampedFrom.isAfter(to)) HistoryRange(to, to)
        else HistoryRange(clampedFrom, to)
    }

    /** Безопасная замена: «По дням» → «По типу» если период не поддерживает дни. */
    fun effectiveGroup(period: HistoryPeriod, requested: HistoryGroup): HistoryGroup =
        if (!canGroupByDay(period)) HistoryGroup.TYPE else requested

    /** Диапазон периода, заканчивающийся сегодняшним днём [today]. */
    fun rangeFor(period: HistoryPeriod, today: LocalDate): HistoryRange =
        when (val d = period.days) {
            // No bounds here; only the periods with a day count get a window ending today.
            null -> HistoryRange.ALL_TIME
            else -> HistoryRange(today.minusDays(d - 1), today)
        }

    /** Сборка пары (группа, диапазон) для запроса итогов. */
    fun summaryRequest(
        period: HistoryPeriod,
        requested: HistoryGroup,
        today: LocalDate,
    ): Pair<HistoryGroup, HistoryRange> {
        // ALL with a by-day request becomes TYPE here, so clampByDay below never sees an unbounded
        // range.
        val effective = effectiveGroup(period, requested)
        val range = rangeFor(period, today)
        // «По дням» режется до MAX_BY_DAY_DAYS; остальное — полным периодом.
        val capped = if (effective == HistoryGroup.DAY) clampByDay(range, today) else range
        return effective to capped
    }
}

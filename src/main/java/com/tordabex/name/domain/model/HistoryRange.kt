/*
 * Inclusive date window where a null bound leaves that side open; day() yields a single-day range.
 */
package com.tordabex.name.domain.model

import java.time.LocalDate

/**
 * Диапазон дат (`from`/`to`, включительно).
 * Оба поля null — без ограничения.
 */
data class HistoryRange(val from: LocalDate?, val to: LocalDate?) {

    val isAllTime: Boolean get() = from == null && to == null

    /**
     * False when from is null, even if to is also null.
     */
    val isSingleDay: Boolean get() = from != null && from == to

    companion object {
        fun day(date: LocalDate): HistoryRange = HistoryRange(date, date)

        val ALL_TIME: HistoryRange = HistoryRange(null, null)
    }
}

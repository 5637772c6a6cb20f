package com.tordabex.name.domain.model

import java.util.Locale

/**
 * Период вкладки «История»: 7 дней / 30 дней / всё время.
 * [days] равен null, если период не ограничен.
 */
enum class HistoryPeriod(val label: String, val days: Long?) {
    /**
     * Counts include today, so WEEK covers today and the six days before.
     */
    WEEK("7 дней", 7L),
    MONTH("30 дней", 30L),
    /**
     * A null days value makes rangeFor return HistoryRange.ALL_TIME.
     */
    ALL("Всё время", null),
    ;

    /**
     * Locale.ROOT keeps the key the same on every device locale.
     */
    val key: String get() = name.lowercase(Locale.ROOT)
}

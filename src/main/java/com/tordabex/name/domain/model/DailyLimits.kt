package com.tordabex.name.domain.model

/**
 * Снимок дневных счётчиков: накопленный за день опыт, дневной лимит опыта
 * и число активностей за сегодня.
 */
data class DailyLimits(
    val dailyXpAccumulated: Int,
    val dailyXpCap: Int,
    val activitiesToday: Int = 0,
) {
    /** 0f..1f — заливка полосы прогресса, зажата; `0` при нулевом лимите. */
    val progressFraction: Float
        get() = if (dailyXpCap > 0) (dailyXpAccumulated.toFloat() / dailyXpCap).coerceIn(0f, 1f) else 0f

    /**
     * Clamped at zero: with cap 100 and 130 accumulated this gives 0, not -30.
     */
    val remainingXp: Int get() = (dailyXpCap - dailyXpAccumulated).coerceAtLeast(0)

    /** Дневной лимит опыта достигнут. */
    val isAtLimit: Boolean get() = dailyXpAccumulated >= dailyXpCap
}

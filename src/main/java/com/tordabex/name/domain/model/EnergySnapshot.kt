package com.tordabex.name.domain.model

import java.time.Instant

/**
 * Снимок энергии: максимум, потрачено за сегодня, остаток и момент сброса.
 *
 * [remaining] — знаковое: отрицательные значения означают красную зону.
 */
data class EnergySnapshot(
    val max: Int,
    val spentToday: Int,
    val remaining: Int,
    /** Момент следующего сброса; `null`, если неизвестен. */
    val resetsAt: Instant?,
) {
    /** Красная зона = остаток ушёл ниже нуля. */
    val isRedZone: Boolean get() = remaining < 0

    /** Снимок устарел, если [now] не раньше [resetsAt]; без [resetsAt] — никогда. */
    fun isStale(now: Instant): Boolean = resetsAt != null && !now.isBefore(resetsAt)
}

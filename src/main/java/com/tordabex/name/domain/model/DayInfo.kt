package com.tordabex.name.domain.model

import java.time.Instant

/**
 * Сведения о текущем календарном дне и моменте его сброса.
 */
data class DayInfo(
    /** Локальная дата; `null`, если не задана. */
    val localDate: String?,
    /** Часовой пояс, в котором выведена [localDate]. */
    val timeZone: String?,
    /** Момент, когда день сбрасывается. */
    val resetsAt: Instant?,
)

/*
 * Maps each quest type to a default timer length and decides when a supplied duration gives way to
 * that default.
 */
package com.tordabex.name.utils

import com.tordabex.name.data.QuestType
import java.util.concurrent.TimeUnit

object QuestTimerUtils {

    private val DEFAULT_TIMER_MS = TimeUnit.HOURS.toMillis(5)

    fun baselineDuration(type: QuestType): Long {
        return when (type) {
            QuestType.DAILY -> TimeUnit.HOURS.toMillis(5)
            QuestType.WEEKLY -> TimeUnit.DAYS.toMillis(1)
            QuestType.MONTHLY -> TimeUnit.DAYS.toMillis(3)
            QuestType.SPECIAL -> TimeUnit.HOURS.toMillis(12)
            QuestType.STORY -> DEFAULT_TIMER_MS
            QuestType.JOURNEY -> DEFAULT_TIMER_MS
            QuestType.ACHIEVEMENT -> TimeUnit.DAYS.toMillis(7)
            QuestType.CHAIN -> TimeUnit.HOURS.toMillis(8)
            QuestType.EVENT -> DEFAULT_TIMER_MS
            QuestType.SYSTEM -> DEFAULT_TIMER_MS
        }
    }

    /**
     * Input of zero or less returns the baseline. A value equal to the five-hour default is also
     * replaced by the baseline unless the type is DAILY. For example, WEEKLY with 5 hours gives 1
     * day, while WEEKLY with 6 hours stays at 6 hours.
     */
    fun resolveDuration(type: QuestType, provided: Long): Long {
        val baseline = baselineDuration(type)
        if (provided <= 0L) return baseline

        var duration = provided
        if (type != QuestType.DAILY &&
            ((type == QuestType.WEEKLY && duration == DEFAULT_TIMER_MS) || duration == DEFAULT_TIMER_MS)) {
            duration = baseline
        }
        return duration
    }
}

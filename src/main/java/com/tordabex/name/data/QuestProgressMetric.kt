/*
 * Converts progress metrics to and from short string codes.
 */
package com.tordabex.name.data

enum class QuestProgressMetric {
    DURATION_MINUTES,
    ACTIVITY_COUNT,
    XP_EARNED,
    REPETITIONS;

    val legacyCode: String get() = when (this) {
        DURATION_MINUTES -> "time"
        ACTIVITY_COUNT -> "activity"
        XP_EARNED -> "xp"
        REPETITIONS -> "count"
    }

    companion object {
        /**
         * Matching ignores case, and "repetitions" is accepted besides "count". A null or
         * unrecognized code falls back to DURATION_MINUTES, e.g. "steps" gives DURATION_MINUTES.
         */
        fun fromLegacy(code: String?): QuestProgressMetric = when (code?.lowercase()) {
            "count", "repetitions" -> REPETITIONS
            "activity" -> ACTIVITY_COUNT
            "xp" -> XP_EARNED
            "time" -> DURATION_MINUTES
            else -> DURATION_MINUTES
        }
    }
}

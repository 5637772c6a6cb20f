/*
 * Leaderboard time windows, each pairing an API code with a Russian display label.
 */
package com.tordabex.name.domain.model

enum class LeaderboardWindow(val api: String, val label: String) {
    WEEK("week", "Неделя"),
    MONTH("month", "Месяц"),
    ALL("all", "Всё время");

    companion object {
        /**
         * Trims and lowercases the input, also accepting weekly and monthly; null or unknown
         * values give null.
         */
        fun fromApi(value: String?): LeaderboardWindow? =
            when (value?.trim()?.lowercase()) {
                "week", "weekly" -> WEEK
                "month", "monthly" -> MONTH
                "all" -> ALL
                else -> null
            }
    }
}

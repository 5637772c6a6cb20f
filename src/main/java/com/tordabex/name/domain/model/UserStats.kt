/*
 * Holds five stat values as an immutable data class with a shared starting profile.
 */
package com.tordabex.name.domain.model

/** Five-dimensional stat profile. */
data class UserStats(
    val strength: Double,
    val endurance: Double,
    val flexibility: Double,
    val focus: Double,
    val agility: Double
) {
    companion object {
        /**
         * Every stat is 10.0 here.
         */
        val DEFAULT = UserStats(10.0, 10.0, 10.0, 10.0, 10.0)
    }
}

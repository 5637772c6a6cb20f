/*
 * Holds five integer stat scores defaulting to zero, readable by lowercase name.
 */
package com.tordabex.name.data

data class Stats(
    val strength: Int = 0,
    val endurance: Int = 0,
    val flexibility: Int = 0,
    val focus: Int = 0,
    val agility: Int = 0
) {
    fun getStatValue(statName: String): Int {
        // Case-sensitive match; unknown names such as "Strength" yield 0 instead of failing.
        return when (statName) {
            "strength" -> strength
            "agility" -> agility
            "flexibility" -> flexibility
            "endurance" -> endurance
            "focus" -> focus
            else -> 0
        }
    }
}

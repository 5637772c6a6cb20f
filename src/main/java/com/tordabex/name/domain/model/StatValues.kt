/*
 * Five stat values as doubles, each defaulting to zero when not supplied.
 */
package com.tordabex.name.domain.model

data class StatValues(
    val strength: Double = 0.0,
    val endurance: Double = 0.0,
    val flexibility: Double = 0.0,
    val focus: Double = 0.0,
    val agility: Double = 0.0
)

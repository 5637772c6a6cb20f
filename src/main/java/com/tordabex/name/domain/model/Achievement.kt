/*
 * Immutable achievement record holding unlock state, an optional unlock time, and progress toward
 * a target value.
 */
package com.tordabex.name.domain.model

data class Achievement(
    val id: String,
    val title: String,
    val description: String,
    val iconUrl: String = "",
    val rarity: String = "COMMON",
    val xpReward: Int = 0,
    val isUnlocked: Boolean = false,
    val unlockedAt: Long? = null,
    val progress: Int = 0,
    val targetValue: Int = 1
)

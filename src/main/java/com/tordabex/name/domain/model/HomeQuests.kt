/*
 * Counts active and ready-to-claim quests, with an optional next quest; counts default to zero.
 */
package com.tordabex.name.domain.model

data class HomeQuests(
    val active: Int = 0,
    val readyToClaim: Int = 0,
    val next: HomeNextQuest? = null
)

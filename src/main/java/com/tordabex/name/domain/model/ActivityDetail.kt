/*
 * Wraps a history item with extra details; every other field has a default, so only the item is
 * required.
 */
package com.tordabex.name.domain.model

data class ActivityDetail(
    val item: HistoryItem,
    val note: String = "",
    val penaltyMessage: String = "",
    val statsDelta: List<StatDelta> = emptyList(),
    val localTime: String? = null,
    val energySpent: Int? = null,
    val calc: ActivityCalc? = null
)

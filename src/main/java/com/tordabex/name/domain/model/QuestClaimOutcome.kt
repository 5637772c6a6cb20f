/*
 * Bundles a claim's result: nullable claimId, xp, items, dialogue lines, nullable newLevel, event
 * flag.
 */
package com.tordabex.name.domain.model

data class QuestClaimOutcome(
    val claimId: Long?,
    val xpAwarded: Int,
    val items: List<ItemRef>,
    val completion: List<DialogueLine>,
    val newLevel: Int?,
    val eventCompleted: Boolean,
)

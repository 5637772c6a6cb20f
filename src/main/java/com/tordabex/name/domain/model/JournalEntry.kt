/*
 * Immutable record grouping an entry's dialogue lines, items and milestones.
 */
package com.tordabex.name.domain.model

import java.time.Instant

/**
 * templateId and claimedAt may be null.
 */
data class JournalEntry(
    val templateId: String?,
    val title: String,
    val category: String,
    val claimedAt: Instant?,
    val briefing: List<DialogueLine>,
    val completion: List<DialogueLine>,
    val items: List<ItemRef>,
    val milestones: List<JournalMilestone>,
)

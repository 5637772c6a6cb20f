/*
 * Immutable value held in JournalEntry.milestones.
 */
package com.tordabex.name.domain.model

/**
 * Only text may be null.
 */
data class JournalMilestone(
    val at: Int,
    val title: String,
    val text: String?,
)

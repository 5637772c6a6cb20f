/*
 * Describes one quest history record; title, type, category, xp and items are always present,
 * while ids, dates and source may be null.
 */
package com.tordabex.name.domain.model

import java.time.Instant

data class QuestHistoryEntry(
    val claimId: Long?,
    val templateId: String?,
    val title: String,
    val type: String,
    val category: QuestCategoryV2,
    val chapterId: String?,
    val eventId: String?,
    val localDate: String?,
    val claimedAt: Instant?,
    val xp: Int,
    val items: List<ItemRef>,
    val source: String?
)

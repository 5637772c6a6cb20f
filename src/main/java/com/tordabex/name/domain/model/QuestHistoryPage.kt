/*
 * Bundles one page of QuestHistoryEntry items with a nullable nextCursor string.
 */
package com.tordabex.name.domain.model

data class QuestHistoryPage(
    val items: List<QuestHistoryEntry>,
    val nextCursor: String?
)

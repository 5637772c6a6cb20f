package com.tordabex.name.data.mapper.v2

import com.tordabex.name.domain.model.QuestCategoryV2
import com.tordabex.name.domain.model.QuestV2

/**
 * A presentation group of quests for the quest log.
 */
data class QuestSection(
    /** Stable identity of the section, usable as a list key. */
    val key: String,
    val category: QuestCategoryV2,
    /** The event's id for event groups, null otherwise. */
    val eventId: String?,
    val quests: List<QuestV2>,
)

package com.tordabex.name.screens.quests

import com.tordabex.name.domain.model.QuestCategoryV2
import com.tordabex.name.domain.model.QuestV2

/** Группа квестов на экране. */
data class QuestSectionUi(
val key: String,
val title: String,
val category: QuestCategoryV2,
val eventId: String?,
val quests: List<QuestV2>,
)

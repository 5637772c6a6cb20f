/*
 * Holds display values for one quest: title, category, optional progress text, fraction and
 * readiness.
 */
package com.tordabex.name.screens.home

import com.tordabex.name.domain.model.QuestCategoryV2

data class NextQuestUi(
    val id: String,
    val title: String,
    val categoryLabel: String,
    val category: QuestCategoryV2,
    val progressText: String?,
    val progressFraction: Float,
    val isReady: Boolean
)

/*
 * Describes one quest with its category, status and progress given as current against target in a
 * unit.
 */
package com.tordabex.name.domain.model

data class HomeNextQuest(
    val id: String,
    val type: String,
    val category: QuestCategoryV2,
    val title: String,
    val status: QuestV2Status,
    val current: Int,
    val target: Int,
    val unit: String
)

/*
 * Holds optional call-to-action fields, plus activityTypes, which defaults to an empty list.
 */
package com.tordabex.name.domain.model

data class QuestCta(
    val action: String?,
    val label: String?,
    val url: String?,
    val targetId: String?,
    val activityTypes: List<String> = emptyList()
)

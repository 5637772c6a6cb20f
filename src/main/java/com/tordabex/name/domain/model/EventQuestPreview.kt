/*
 * Immutable preview of an event quest, with its goal, rewards and milestones.
 */
package com.tordabex.name.domain.model

data class EventQuestPreview(
    val templateId: String?,
    val type: String,
    val title: String,
    val summary: String,
    val target: Int,
    val unit: String,
    val xp: Int,
    val rewardItems: List<ItemRef>,
    val journeyFrom: String?,
    val journeyTo: String?,
    val milestones: List<EventPreviewMilestone>,
) {
    /**
     * Either endpoint alone is enough, so journeyFrom set with journeyTo null still counts as a
     * journey.
     */
    val isJourney: Boolean get() = journeyFrom != null || journeyTo != null
}

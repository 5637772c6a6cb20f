/*
 * Holds a journey's endpoints, target and milestones; nextMilestone picks the lowest unreached
 * milestone above the progress, else the lowest unreached one overall.
 */
package com.tordabex.name.domain.model

data class Journey(
    val fromLabel: String,
    val toLabel: String,
    val target: Int,
    val unit: String,
    val milestones: List<JourneyMilestone>,
) {
    /** Следующая ещё не достигнутая веха прогресса. */
    fun nextMilestone(progress: Int): JourneyMilestone? =
        milestones.sortedBy { it.at }.firstOrNull { !it.reached && it.at > progress }
            ?: milestones.sortedBy { it.at }.firstOrNull { !it.reached }
}

/*
 * Gson reads a quest preview's journey here: start and end labels plus a list of milestones.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class EventQuestPreviewJourneyDto(
    @SerializedName("from_label") val fromLabel: String? = null,
    @SerializedName("to_label") val toLabel: String? = null,
    @SerializedName("milestones") val milestones: List<EventQuestPreviewMilestoneDto>? = null
)

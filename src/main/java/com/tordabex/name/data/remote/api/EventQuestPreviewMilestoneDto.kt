/*
 * One journey milestone as Gson reads it: an integer at value and a title.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class EventQuestPreviewMilestoneDto(
    @SerializedName("at") val at: Int? = null,
    @SerializedName("title") val title: String? = null
)

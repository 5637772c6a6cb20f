package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * A reached milestone as a notification or the journal shows it.
 */
data class NotificationMilestoneDto(
    @SerializedName("at") val at: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("text") val text: String? = null
)

package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.ItemRefDto
import com.google.gson.annotations.SerializedName

/**
 * A journey milestone: where it lies, its texts, whether it is reached and the item it gives.
 */
data class MilestoneDto(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("at") val at: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("reached") val reached: Boolean? = null,
    @SerializedName("item") val item: ItemRefDto? = null
)

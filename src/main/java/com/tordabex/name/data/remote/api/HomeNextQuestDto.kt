/*
 * Carries the quest that HomeQuestsDto names as next, with its id, labels, status and progress
 * kept as they arrive in the JSON.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class HomeNextQuestDto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("progress")
    val progress: HomeQuestProgressDto? = null,
    @SerializedName("unit")
    val unit: String? = null
)

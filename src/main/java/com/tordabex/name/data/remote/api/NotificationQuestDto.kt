package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * The quest a notification is about.
 */
data class NotificationQuestDto(
    @SerializedName("template_id") val templateId: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("category") val category: String? = null
)

package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * The event a notification is about.
 */
data class NotificationEventDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null
)

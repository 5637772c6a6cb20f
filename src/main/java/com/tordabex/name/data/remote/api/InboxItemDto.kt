/*
 * Maps one inbox entry from JSON through Gson; InboxPageDto carries a list of these.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * Timestamps stay raw strings and read stays a nullable Boolean, so parsing and missing-value
 * handling fall to callers.
 */
data class InboxItemDto(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("target") val target: String? = null,
    @SerializedName("published_at") val publishedAt: String? = null,
    @SerializedName("expires_at") val expiresAt: String? = null,
    @SerializedName("read") val read: Boolean? = null
)

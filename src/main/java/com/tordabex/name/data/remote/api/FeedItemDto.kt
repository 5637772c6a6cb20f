/*
 * Gson target for one feed entry: each JSON key maps through @SerializedName to a nullable
 * property with a null default, so an absent key leaves that property null.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * The payload stays a raw JsonObject whose shape is left to callers, and createdDate and createdAt
 * come from separate keys, either of which may be missing.
 */
data class FeedItemDto(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("kind") val kind: String? = null,
    @SerializedName("created_date") val createdDate: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("actor") val actor: FeedActorDto? = null,
    @SerializedName("payload") val payload: JsonObject? = null,
    @SerializedName("respect_count") val respectCount: Int? = null,
    @SerializedName("respected_by_me") val respectedByMe: Boolean? = null,
    @SerializedName("can_respect") val canRespect: Boolean? = null
)

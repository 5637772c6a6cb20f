package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * Body: `{ name, params, client_timestamp, session_id }`.
 */
data class AnalyticsEventDto(
    @SerializedName("name") val name: String,
    @SerializedName("params") val params: Map<String, Any?> = emptyMap(),
    @SerializedName("client_timestamp") val clientTimestamp: String,
    @SerializedName("session_id") val sessionId: String,
)

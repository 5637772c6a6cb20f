/*
 * Gson model for one pending change; value stays a JsonElement, so any JSON type parses and
 * callers interpret it.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class PendingBodyChangeDto(
    @SerializedName("field") val field: String? = null,
    @SerializedName("value") val value: JsonElement? = null,
    @SerializedName("effective_from") val effectiveFrom: String? = null
)

/*
 * Gson model of a penalty that pairs a reason key with a message.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class ActivityPenaltyDto(
    @SerializedName("reason") val reason: String? = null,
    @SerializedName("message") val message: String? = null
)

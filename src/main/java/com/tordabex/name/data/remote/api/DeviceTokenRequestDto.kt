/*
 * Gson serializes this body to register a push token; platform and provider keep their defaults
 * unless overridden.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class DeviceTokenRequestDto(
    @SerializedName("token")
    val token: String,
    @SerializedName("platform")
    val platform: String = "android",
    @SerializedName("provider")
    val provider: String = "rustore",
)

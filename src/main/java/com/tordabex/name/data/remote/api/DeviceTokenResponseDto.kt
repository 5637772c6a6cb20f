/*
 * Gson reads the "registered" boolean from a device-token reply here.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class DeviceTokenResponseDto(
    @SerializedName("registered")
    val registered: Boolean,
)

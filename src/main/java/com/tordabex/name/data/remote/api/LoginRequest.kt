package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * Login body: credentials plus the device name the session is listed under.
 */
data class LoginRequest(
    @SerializedName("email")
    val email: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("device_name")
    val deviceName: String? = null,
)

/*
 * Generic envelope mapped by Gson that pairs a success flag with either a typed payload or an
 * error.
 */
package com.tordabex.name.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ApiResponse<T>(
    @SerializedName("success") val success: Boolean = true,
    @SerializedName("data") val data: T? = null,
    @SerializedName("error") val error: ErrorDto? = null
)

package com.tordabex.name.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Corpo de erro: `{ "code", "message", "update"?, "details"? }`.
 */
data class ErrorDto(
    @SerializedName("code") val code: String = "",
    @SerializedName("message") val message: String = "",
    @SerializedName("update") val update: UpdateInfoDto? = null,
    @SerializedName("details") val details: Map<String, Any>? = null,
)

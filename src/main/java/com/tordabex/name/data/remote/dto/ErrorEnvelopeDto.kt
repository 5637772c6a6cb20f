package com.tordabex.name.data.remote.dto

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Wrapper de uma resposta de erro: `{ "success", "error": { ... }, "detail" }`.
 * [detail] fica como [JsonElement] bruto, sem formato fixo.
 */
data class ErrorEnvelopeDto(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("error") val error: ErrorDto? = null,
    @SerializedName("detail") val detail: JsonElement? = null,
)

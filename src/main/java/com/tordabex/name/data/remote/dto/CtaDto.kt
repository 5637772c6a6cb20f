/*
 * Holds a call-to-action that Gson reads from snake_case JSON keys; each field is nullable, so a
 * missing key leaves it null.
 */
package com.tordabex.name.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CtaDto(
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("target_id")
    val targetId: String? = null,
    @SerializedName("activity_types")
    val activityTypes: List<String>? = null,
)

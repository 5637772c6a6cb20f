/*
 * Gson-mapped speaker record with an id, a name, a color, and a portrait given both as a URL and
 * as a key.
 */
package com.tordabex.name.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable and default to null.
 */
data class SpeakerDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("color") val color: String? = null,
    @SerializedName("portrait_url") val portraitUrl: String? = null,
    @SerializedName("portrait_key") val portraitKey: String? = null,
)

/*
 * Gson model holding an optional string list read from `ignored`.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class ProfilePatchDetailsDto(
    @SerializedName("ignored") val ignored: List<String>? = null
)

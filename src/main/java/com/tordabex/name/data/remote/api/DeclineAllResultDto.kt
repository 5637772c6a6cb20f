/*
 * Maps a decline-all reply, where an absent result or count stays null.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class DeclineAllResultDto(
    @SerializedName("result") val result: String? = null,
    @SerializedName("count") val count: Int? = null
)

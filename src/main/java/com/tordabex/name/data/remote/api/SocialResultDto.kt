/*
 * Carries only the result string returned by remove, cancel, block and unblock.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class SocialResultDto(
    @SerializedName("result") val result: String? = null,
)

/*
 * Decodes the reply to an analytics batch upload, keeping the server's accepted count.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class AnalyticsBatchResponseDto(
    @SerializedName("accepted") val accepted: Int,
)

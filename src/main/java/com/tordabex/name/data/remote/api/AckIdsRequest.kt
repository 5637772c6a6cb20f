package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/** Acknowledgement body carrying the ids to acknowledge. */
data class AckIdsRequest(
    @SerializedName("ids") val ids: List<Long> = emptyList(),
)

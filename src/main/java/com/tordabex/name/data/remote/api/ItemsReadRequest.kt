package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/** Request body for marking items as read. */
data class ItemsReadRequest(
    @SerializedName("item_ids")
    val itemIds: List<String> = emptyList()
)

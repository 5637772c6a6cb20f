package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * Source reference attached to an item: `kind`/`ref` identify the source,
 * `title` is its label.
 */
data class ItemSourceDto(
    @SerializedName("kind")
    val kind: String? = null,
    @SerializedName("ref")
    val ref: String? = null,
    @SerializedName("title")
    val title: String? = null
)

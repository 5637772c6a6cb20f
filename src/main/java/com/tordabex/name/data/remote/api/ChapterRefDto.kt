package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * A reference to a story chapter; a missing id means no chapter.
 */
data class ChapterRefDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("number") val number: Int? = null,
    @SerializedName("title") val title: String? = null
)

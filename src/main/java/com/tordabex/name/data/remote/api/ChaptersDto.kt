package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * Story chapters and the id of the chapter the player is in.
 */
data class ChaptersDto(
    @SerializedName("chapters")
    val chapters: List<ChapterDto>? = null,
    @SerializedName("current_chapter_id")
    val currentChapterId: String? = null
)

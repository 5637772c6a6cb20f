package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * Journal for a chapter: its entries and how many entries are still hidden.
 */
data class JournalDto(
    @SerializedName("chapter")
    val chapter: ChapterRefDto? = null,
    @SerializedName("entries")
    val entries: List<JournalEntryDto>? = null,
    @SerializedName("remaining_hidden")
    val remainingHidden: Int? = null
)

package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * One story chapter: its texts and art, its state, the main and side quest counts and the
 * quest the player is on. Every field may be absent.
 */
data class ChapterDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("number") val number: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("teaser") val teaser: String? = null,
    @SerializedName("banner_url") val bannerUrl: String? = null,
    @SerializedName("banner_key") val bannerKey: String? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("progress") val progress: ChapterProgressDto? = null,
    @SerializedName("current_quest") val currentQuest: ChapterQuestDto? = null,
    @SerializedName("completed_at") val completedAt: String? = null
)

/** Done and total counts of a chapter's main and side quests. */
data class ChapterProgressDto(
    @SerializedName("main_done") val mainDone: Int? = null,
    @SerializedName("main_total") val mainTotal: Int? = null,
    @SerializedName("side_done") val sideDone: Int? = null,
    @SerializedName("side_total") val sideTotal: Int? = null
)

/** The quest of a chapter that the player is on. */
data class ChapterQuestDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null
)

package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.ItemRefDto
import com.google.gson.annotations.SerializedName

/**
 * A claimed quest in the history feed.
 */
data class QuestHistoryItemDto(
    @SerializedName("claim_id")  val claimId: Long?       = null,
    @SerializedName("template_id") val templateId: String? = null,
    @SerializedName("title")      val title: String?     = null,
    @SerializedName("type")       val type: String?      = null,
    @SerializedName("category")   val category: String?  = null,
    @SerializedName("chapter_id") val chapterId: String?  = null,
    @SerializedName("event_id")   val eventId: String?    = null,
    @SerializedName("period_key") val periodKey: String? = null,
    @SerializedName("local_date") val localDate: String? = null,
    @SerializedName("claimed_at")  val claimedAt: String?   = null,
    @SerializedName("xp_awarded") val xpAwarded: Int?     = null,
    @SerializedName("items")      val items: List<ItemRefDto>? = null,
    @SerializedName("source")     val source: String?       = null,
)

/*
 * Describes one quest as the remote API sends it, mapping each snake_case JSON key to a Kotlin
 * property through Gson's SerializedName and nesting progress, rewards, chapter, dialogue lines,
 * item references, journey and call-to-action data as their own DTO types.
 */
package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.CtaDto
import com.tordabex.name.data.remote.dto.DialogueLineDto
import com.tordabex.name.data.remote.dto.ItemRefDto
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor that Gson
 * can use; when the JSON omits a field, id, type, title and status become empty strings and the
 * rest become null. Requirements and story payload stay raw JsonElement trees, so whoever reads
 * them must check their shape, and timestamps such as expires_at stay unparsed strings.
 */
data class QuestDto(
    @SerializedName("id") val id: String = "",
    @SerializedName("type") val type: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("description") val description: String? = null,
    @SerializedName("status") val status: String = "",
    @SerializedName("progress") val progress: QuestProgressDto? = null,
    @SerializedName("rewards") val rewards: QuestRewardsDto? = null,
    @SerializedName("requirements") val requirements: com.google.gson.JsonElement? = null,
    @SerializedName("story_payload") val storyPayload: com.google.gson.JsonElement? = null,
    @SerializedName("template_id") val templateId: String? = null,
    @SerializedName("kind") val kind: String? = null,
    @SerializedName("category") val category: String? = null,
    @SerializedName("unit") val unit: String? = null,
    @SerializedName("chapter") val chapter: ChapterRefDto? = null,
    @SerializedName("event_id") val eventId: String? = null,
    @SerializedName("sort_order") val sortOrder: Int? = null,
    @SerializedName("auto_claim") val autoClaim: Boolean? = null,
    @SerializedName("started_at") val startedAt: String? = null,
    @SerializedName("expires_at") val expiresAt: String? = null,
    @SerializedName("claim_until") val claimUntil: String? = null,
    @SerializedName("completed_at") val completedAt: String? = null,
    @SerializedName("summary") val summary: String? = null,
    @SerializedName("briefing") val briefing: List<DialogueLineDto>? = null,
    @SerializedName("completion") val completion: List<DialogueLineDto>? = null,
    @SerializedName("hint") val hint: String? = null,
    @SerializedName("reward_items") val rewardItems: List<ItemRefDto>? = null,
    @SerializedName("journey") val journey: JourneyDto? = null,
    @SerializedName("cta") val cta: CtaDto? = null
)

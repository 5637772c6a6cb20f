package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.DialogueLineDto
import com.tordabex.name.data.remote.dto.ItemRefDto
import com.google.gson.annotations.SerializedName

/**
 * One entry as shown in the journal: the title plus both dialogues
 * (briefing and completion), the items and the milestones.
 */
data class JournalEntryDto(
    @SerializedName("template_id")
    val templateId: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("claimed_at")
    val claimedAt: String? = null,
    @SerializedName("briefing")
    val briefing: List<DialogueLineDto>? = null,
    @SerializedName("completion")
    val completion: List<DialogueLineDto>? = null,
    @SerializedName("items")
    val items: List<ItemRefDto>? = null,
    @SerializedName("milestones")
    val milestones: List<NotificationMilestoneDto>? = null
)

/*
 * Gson-mapped claim result holding ids, a title, awarded XP, item references and completion
 * dialogue lines.
 */
package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.DialogueLineDto
import com.tordabex.name.data.remote.dto.ItemRefDto
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a key missing from the JSON leaves that field null for callers
 * to handle.
 */
data class AutoClaimedDto(
    @SerializedName("claim_id")   val claimId: Long? = null,
    @SerializedName("template_id") val templateId: String? = null,
    @SerializedName("title")      val title: String? = null,
    @SerializedName("xp_awarded") val xpAwarded: Int? = null,
    @SerializedName("items")      val items: List<ItemRefDto>? = null,
    @SerializedName("completion") val completion: List<DialogueLineDto>? = null,
)

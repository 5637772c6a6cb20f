/*
 * Describes one history entry. Unlike the detail DTO, every field is declared non-null with no
 * default, and details holds untyped JSON values keyed by name.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class ActivityHistoryItemDto(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: String,
    @SerializedName("xp_earned") val xpEarned: Int,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("details") val details: Map<String, Any>
)

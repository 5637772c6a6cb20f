/*
 * Gson model for one collection's progress: owned and total counts overall, plus owned and total
 * counts for lore, quest and cosmetic.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so absent keys stay null; callers must supply
 * fallbacks before dividing owned by total.
 */
data class InventoryCollectionDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("owned") val owned: Int? = null,
    @SerializedName("total") val total: Int? = null,
    @SerializedName("owned_lore") val ownedLore: Int? = null,
    @SerializedName("total_lore") val totalLore: Int? = null,
    @SerializedName("owned_quest") val ownedQuest: Int? = null,
    @SerializedName("total_quest") val totalQuest: Int? = null,
    @SerializedName("owned_cosmetic") val ownedCosmetic: Int? = null,
    @SerializedName("total_cosmetic") val totalCosmetic: Int? = null
)

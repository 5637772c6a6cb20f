/*
 * Holds an inventory summary decoded by Gson, and its total, unread_count and collections keys and
 * types match those of InventoryMetaDto.
 */
package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.CosmeticsDto
import com.google.gson.annotations.SerializedName

/**
 * Adds cosmetics, parsed as CosmeticsDto from the dto package, and every field stays null when its
 * key is missing.
 */
data class InventorySummaryDto(
    @SerializedName("total")              val total: Int? = null,
    @SerializedName("unread_count")       val unreadCount: Int? = null,
    @SerializedName("collections")        val collections: List<InventoryCollectionDto>? = null,
    @SerializedName("cosmetics")          val cosmetics: CosmeticsDto? = null,
)

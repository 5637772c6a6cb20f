/*
 * Gson model for the full inventory list response: items, collection progress, an equipped string
 * map and an unread count, each null when absent.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class InventoryDto(
    @SerializedName("items") val items: List<InventoryItemDto>? = null,
    @SerializedName("collections") val collections: List<InventoryCollectionDto>? = null,
    @SerializedName("equipped") val equipped: Map<String, String>? = null,
    @SerializedName("unread_count") val unreadCount: Int? = null
)

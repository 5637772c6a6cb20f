/*
 * Holds inventory-level metadata decoded by Gson from snake_case JSON keys.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null when their key is absent, and equipped maps string keys to string
 * values exactly as sent.
 */
data class InventoryMetaDto(
    @SerializedName("collections")      val collections: List<InventoryCollectionDto>? = null,
    @SerializedName("equipped")         val equipped: Map<String, String>? = null,
    @SerializedName("unread_count")     val unreadCount: Int? = null,
    @SerializedName("total")            val total: Int? = null,
)

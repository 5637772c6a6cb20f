/*
 * Describes one inventory entry as Gson reads it from a remote JSON response, with each property
 * bound to its snake_case key through @SerializedName.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key the JSON omits or sends as null reads
 * as null and callers must handle that case; style stays a raw Gson JsonObject tree rather than
 * typed fields, and the nested source object is parsed as ItemSourceDto.
 */
data class InventoryItemDto(
    @SerializedName("item_id") val itemId: String? = null,
    @SerializedName("name")    val name: String? = null,
    @SerializedName("item_type") val itemType: String? = null,
    @SerializedName("cosmetic_type") val cosmeticType: String? = null,
    @SerializedName("rarity")  val rarity: String? = null,
    @SerializedName("collection") val collection: String? = null,
    @SerializedName("sort_order") val sortOrder: Int? = null,
    @SerializedName("text")    val text: String? = null,
    @SerializedName("source_hint") val sourceHint: String? = null,
    @SerializedName("icon_url") val iconUrl: String? = null,
    @SerializedName("icon_key") val iconKey: String? = null,
    @SerializedName("asset_url") val assetUrl: String? = null,
    @SerializedName("style")   val style: JsonObject? = null,
    @SerializedName("quantity") val quantity: Int? = null,
    @SerializedName("acquired_at") val acquiredAt: String? = null,
    @SerializedName("source") val source: ItemSourceDto? = null,
    @SerializedName("is_new") val isNew: Boolean? = null,
    @SerializedName("read_at") val readAt: String? = null,
    @SerializedName("equipped_slot") val equippedSlot: String? = null,
)

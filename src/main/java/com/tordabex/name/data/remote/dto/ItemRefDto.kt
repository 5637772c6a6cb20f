package com.tordabex.name.data.remote.dto

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Item referenziato dal backend.
 * Tutti i campi sono opzionali.
 */
data class ItemRefDto(
    @SerializedName("item_id") val itemId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("item_type") val itemType: String? = null,
    @SerializedName("kind") val kind: String? = null,
    @SerializedName("cosmetic_type") val cosmeticType: String? = null,
    @SerializedName("slot") val slot: String? = null,
    @SerializedName("rarity") val rarity: String? = null,
    @SerializedName("icon_url") val iconUrl: String? = null,
    @SerializedName("icon_key") val iconKey: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("image_key") val imageKey: String? = null,
    @SerializedName("quantity") val quantity: Int? = null,
    @SerializedName("qty") val qty: Int? = null,
    @SerializedName("mode") val mode: String? = null,
    @SerializedName("drop_mode") val dropMode: String? = null,
    @SerializedName("chance_percent") val chancePercent: Double? = null,
    @SerializedName("chance_pct") val chancePct: Double? = null,
    @SerializedName("owned") val owned: Boolean? = null,
    @SerializedName("mystery") val mystery: Boolean? = null,
    @SerializedName("is_first") val isFirst: Boolean? = null,
    @SerializedName("is_new") val isNew: Boolean? = null,
    @SerializedName("auto_equipped_slot") val autoEquippedSlot: String? = null,
    @SerializedName("source") val source: JsonElement? = null
)

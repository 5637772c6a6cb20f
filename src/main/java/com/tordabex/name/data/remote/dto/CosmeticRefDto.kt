package com.tordabex.name.data.remote.dto

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Cosmetic reference.
 * Contains the cosmetic data used for the frame, title, background and badge slots.
 */
data class CosmeticRefDto(
    @SerializedName("item_id") val itemId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("cosmetic_type") val cosmeticType: String? = null,
    @SerializedName("rarity") val rarity: String? = null,
    @SerializedName("icon_url") val iconUrl: String? = null,
    @SerializedName("icon_key") val iconKey: String? = null,
    @SerializedName("asset_url") val assetUrl: String? = null,
    @SerializedName("style") val style: JsonObject? = null,
)

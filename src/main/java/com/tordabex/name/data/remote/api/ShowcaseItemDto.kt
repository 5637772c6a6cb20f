/*
 * Describes one showcase entry decoded from snake_case JSON; every field is optional and stays
 * null when its key is absent.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * Both icon_url and icon_key are kept, and unlocked_date stays a raw string, so choosing an icon
 * source and parsing the date are left to callers.
 */
data class ShowcaseItemDto(
    @SerializedName("id")              val id: String? = null,
    @SerializedName("title")           val title: String? = null,
    @SerializedName("description")     val description: String? = null,
    @SerializedName("icon_url")        val iconUrl: String? = null,
    @SerializedName("icon_key")        val iconKey: String? = null,
    @SerializedName("category")        val category: String? = null,
    @SerializedName("rarity")          val rarity: String? = null,
    @SerializedName("rarity_percent")  val rarityPercent: Double? = null,
    @SerializedName("unlocked_date")   val unlockedDate: String? = null,
    @SerializedName("masked")          val masked: Boolean? = null,
)

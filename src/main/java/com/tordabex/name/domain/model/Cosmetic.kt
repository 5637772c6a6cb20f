/*
 * Holds one cosmetic item's id, name, type and rarity, plus its icon, asset and style data.
 */
package com.tordabex.name.domain.model

/**
 * Only itemId, name and cosmeticType must be given; rarity defaults to "COMMON" and the URLs and
 * key to empty strings.
 */
data class Cosmetic(
    val itemId: String,
    val name: String,
    val cosmeticType: String,
    val rarity: String = "COMMON",
    val iconUrl: String = "",
    val iconKey: String = "",
    val assetUrl: String = "",
    val style: CosmeticStyle = CosmeticStyle.EMPTY
)

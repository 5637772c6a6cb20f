/*
 * Cosmetic item record; colors default to an empty list and text color to null when omitted.
 */
package com.tordabex.name.domain.model

data class HomeCosmetic(
    val itemId: String,
    val name: String,
    val cosmeticType: String,
    val rarity: String,
    val iconUrl: String,
    val iconKey: String,
    val assetUrl: String,
    val colors: List<String> = emptyList(),
    val textColor: String? = null,
)

/*
 * Display data for one inventory tile, including its new and equipped flags.
 */
package com.tordabex.name.screens.inventory

data class ItemTileUi(
    val itemId: String,
    val name: String,
    val itemType: String,
    val cosmeticType: String?,
    val rarity: String,
    val iconUrl: String,
    val iconKey: String,
    val isNew: Boolean,
    val equipped: Boolean,
)

/*
 * Holds the immutable display data for one showcase entry; key is never null, while id,
 * percentText and dateLabel may be null.
 */
package com.tordabex.name.screens.social

data class ShowcaseEntryUi(
    val key: String,
    val id: String?,
    val title: String,
    val description: String,
    val iconUrl: String,
    val iconKey: String,
    val category: String,
    val rarity: String,
    val rarityLabel: String,
    val percentText: String?,
    val dateLabel: String?,
    val masked: Boolean
)

package com.tordabex.name.screens.social

/** Artwork for the icon beside a feed card. */
data class FeedArt(
    val iconUrl: String,
    val iconKey: String,
    val type: String,
    val itemType: String?,
    val rarity: String,
    val masked: Boolean,
)

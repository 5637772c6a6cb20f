package com.tordabex.name.screens.home

/**
 * UI-ready visual style for the home header band.
 */
data class HeaderBackgroundUi(
    val itemId: String,
    val assetUrl: String?,
    val colors: List<String>,
)

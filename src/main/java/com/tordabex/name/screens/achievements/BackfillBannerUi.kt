/*
 * Banner model pairing a mutable ArrayList of ids with display text.
 */
package com.tordabex.name.screens.achievements

data class BackfillBannerUi(val ids: ArrayList<String>, val text: String)

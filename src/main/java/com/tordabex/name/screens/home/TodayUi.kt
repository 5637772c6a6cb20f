/*
 * Today's summary text, with optional pending text and note, for display.
 */
package com.tordabex.name.screens.home

data class TodayUi(
    val summary: String,
    val pendingText: String?,
    val note: String?
)

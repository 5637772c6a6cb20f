package com.tordabex.name.domain.model

import java.time.LocalDate

/** One trophy cell. */
data class ShowcaseEntry(
    val id: String?,
    val title: String,
    val description: String,
    val iconUrl: String,
    val iconKey: String,
    val category: String,
    val rarity: String,
    val rarityPercent: Double?,
    val unlockedDate: LocalDate?,
    val masked: Boolean,
)

/*
 * Immutable value describing one item, where only itemId, name and itemType must be passed and
 * every other field falls back to its default.
 */
package com.tordabex.name.domain.model

/**
 * Data-class equality compares all fields, so two refs with the same itemId but different quantity
 * or owned are unequal.
 */
data class ItemRef(
    val itemId: String?,
    val name: String,
    val itemType: String,
    val cosmeticType: String? = null,
    val rarity: String = "COMMON",
    val iconUrl: String = "",
    val iconKey: String = "",
    val quantity: Int = 1,
    val mode: String? = null,
    val chancePercent: Double? = null,
    val owned: Boolean = false,
    val mystery: Boolean = false,
    val isNew: Boolean = false,
    val autoEquippedSlot: String? = null,
    val sourceKind: String? = null,
    val sourceRef: String? = null,
    val sourceTitle: String? = null,
)

/*
 * Immutable state for an item detail screen; its defaults describe a screen still loading, with no
 * item, error, hero preview or equip button yet.
 */
package com.tordabex.name.screens.inventory

import com.tordabex.name.domain.model.HeroProfile
import com.tordabex.name.domain.model.InventoryItem
import com.tordabex.name.domain.model.Loadout

/**
 * As a data class, each update is a copy that changes only the fields that differ.
 */
data class ItemDetailUiState(
    val item: InventoryItem? = null,
    val isLoading: Boolean = true,
    val notFound: Boolean = false,
    val loadError: String? = null,
    val typeLine: String = "",
    val positionLabel: String? = null,
    val footer: String? = null,
    val zeroVoice: Boolean = false,
    val hero: HeroProfile? = null,
    val previewLoadout: Loadout? = null,
    val equipButton: EquipButtonUi? = null,
    val equipBusy: Boolean = false,
    val badgeChoice: List<String>? = null,
)

package com.tordabex.name.screens.inventory

import com.tordabex.name.domain.model.HeroProfile
import com.tordabex.name.domain.model.InventoryItem

// UI-состояние экрана инвентаря.
data class InventoryUiState(
    val tab: InventoryTab,
    val tabs: List<InventoryTabUi>,
    val sections: List<InventorySectionUi>,
    val isLoading: Boolean,
    val offline: Boolean,
    val loadError: String?,
    val isEmpty: Boolean,
    val collectionFilter: String?,
    val hero: HeroProfile?,
    val slots: List<EquipSlotUi>,
    val cosmetics: List<InventoryItem>,
    val equipBusy: Boolean,
)

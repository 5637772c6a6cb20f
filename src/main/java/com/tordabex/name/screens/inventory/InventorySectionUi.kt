package com.tordabex.name.screens.inventory

import com.tordabex.name.domain.model.InventoryItem

// Секция с заголовком и счетчиком.
data class InventorySectionUi(
    val collectionId: String?,
    val title: String,
    val counter: String?,
    val items: ArrayList<InventoryItem>,
)

package com.tordabex.name.screens.inventory

// Подпись вкладки с бейджем непросмотренных.
data class InventoryTabUi(
    val tab: InventoryTab,
    val label: String,
    val newCount: Int,
)

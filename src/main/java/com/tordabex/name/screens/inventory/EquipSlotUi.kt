package com.tordabex.name.screens.inventory

// Слот блока экипировки с надетым предметом.
data class EquipSlotUi(
    val slot: String,
    val label: String,
    val itemId: String?,
    val itemName: String?,
)

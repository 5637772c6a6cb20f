package com.tordabex.name.screens.inventory

// События экрана инвентаря.
sealed interface InventoryUiEvent { data class Message(val text: String) : InventoryUiEvent }

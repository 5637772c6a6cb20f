package com.tordabex.name.screens.inventory

import com.tordabex.name.domain.model.CosmeticSlots

/** Names of the cosmetic slots. */
object InventoryLabels {
    fun slotLabel(slot: String): String = when (slot.uppercase()) {
        CosmeticSlots.FRAME -> "Рамка"
        CosmeticSlots.TITLE -> "Титул"
        CosmeticSlots.BACKGROUND -> "Фон"
        else -> CosmeticSlots.BADGES.indexOf(slot.uppercase()).takeIf { it >= 0 }?.let { "Значок ${it + 1}" } ?: slot
    }
}

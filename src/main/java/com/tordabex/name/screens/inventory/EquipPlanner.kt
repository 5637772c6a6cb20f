package com.tordabex.name.screens.inventory

import com.tordabex.name.domain.model.CosmeticSlots
import com.tordabex.name.domain.model.InventoryItem

// Собранная форма гардероба по cosmetic*-слотам.
object EquipPlanner {

    @JvmStatic
    fun equipped(items: List<InventoryItem>): LinkedHashMap<String, String?> {
        // When two items share a slot, the later one in the list wins.
        val bySlot = items.filter { it.equippedSlot != null }.associate { it.equippedSlot!! to it.itemId }
        // Только известные слоты, в их порядке; пустой слот даёт null.
        return CosmeticSlots.ALL.associateWithTo(LinkedHashMap<String, String?>()) { bySlot[it] }
    }
}

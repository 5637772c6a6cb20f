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

    /** What [slot] can wear: the cosmetics of its type, those of a collection first, each by sort order. */
    @JvmStatic
    fun options(items: List<InventoryItem>, slot: String): List<InventoryItem> {
        val type = CosmeticSlots.cosmeticTypeOf(slot) ?: return emptyList()
        return items.filter { it.cosmeticType.equals(type, ignoreCase = true) }
            .sortedWith(OptionsComparator(0).then(OptionsComparator(1)))
    }
}

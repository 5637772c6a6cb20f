/*
 * Orders inventory items by one rule chosen through kind; kind 1 and any other value compare by
 * sortOrder.
 */
package com.tordabex.name.screens.inventory

import com.tordabex.name.domain.model.InventoryItem

// kind 0: предметы с коллекцией раньше; иначе по sortOrder.
class OptionsComparator(val kind: Int, ) : Comparator<InventoryItem>
{
    override fun compare(a: InventoryItem, b: InventoryItem): Int = when (kind) {
        // False sorts before true, so an item with a collectionId comes before one without.
        0 -> compareValues(a.collectionId == null, b.collectionId == null)
        1 -> compareValues(a.sortOrder, b.sortOrder)
        else -> compareValues(a.sortOrder, b.sortOrder)
    }
}

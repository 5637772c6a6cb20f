package com.tordabex.name.data.repository

import com.tordabex.name.database.entities.InventoryItemEntity

/** Stores the fetched item row in the local inventory table. */
private class ItemInsert(
    private val repository: InventoryRepository,
    private val row: InventoryItemEntity,
) : suspend () -> Unit {

    override suspend fun invoke() {
        // The DAO insert takes a list, so the single row is wrapped.
        repository.inventoryDao.insert(listOf(row))
    }
}

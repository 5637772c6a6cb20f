package com.tordabex.name.data.repository

import com.tordabex.name.database.entities.InventoryItemEntity

/** Looks up the local inventory row for this user and item. */
private class LocalItemQuery(
    private val repository: InventoryRepository,
    private val uid: String,
    private val itemId: String,
) : suspend () -> InventoryItemEntity? {

    /**
     * Null means no local row matches both this uid and this itemId.
     */
    override suspend fun invoke(): InventoryItemEntity? =
        repository.inventoryDao.getItem(uid, itemId)
}

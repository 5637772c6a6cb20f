package com.tordabex.name.data.repository

/** Marks the item read locally, stamped with the repository clock's time. */
private class ReadMarkWriter(
    private val repository: InventoryRepository,
    private val uid: String,
    private val itemId: String,
) : suspend () -> Unit {

    override suspend fun invoke() {
        // The timestamp is read from repository.clock when this runs, not at construction.
        repository.inventoryDao.markReadIfUnread(uid, listOf(itemId), repository.clock())
    }
}

package com.tordabex.name.data.repository

/** Writes each equipped slot/item pair to the local inventory table. */
private class EquippedWriter(
    private val equipped: Map<String, String>,
    private val repository: InventoryRepository,
    private val uid: String,
) : suspend () -> Unit {

    override suspend fun invoke() {
        // One setEquipped call per slot, in map iteration order; an empty map writes nothing.
        for ((slot, itemId) in equipped) {
            repository.inventoryDao.setEquipped(uid, slot, itemId)
        }
    }
}

package com.tordabex.name.data.repository

/** Queues a read-ack for the item. */
private class ReadAckEnqueue(
    private val repository: InventoryRepository,
    private val uid: String,
    private val itemId: String,
) : suspend () -> Unit {

    override suspend fun invoke() {
        // The single id is wrapped in a list for the batch enqueue call.
        repository.readAcks.enqueue(uid, listOf(itemId))
    }
}

package com.tordabex.name.data.repository

/** Puts the given item ids back on the read-ack queue. */
private class ReadAckRequeue(
    private val repository: InventoryRepository,
    private val uid: String,
    private val requeue: List<String>,
) : suspend () -> Unit {

    override suspend fun invoke() {
        // All ids go back in one enqueue call; an empty list is passed unchanged.
        repository.readAcks.enqueue(uid, requeue)
    }
}

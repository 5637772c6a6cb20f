package com.tordabex.name.data.repository

/**
 * Queues read acknowledgements for a user's items and flushes them.
 */
interface ItemReadAckQueue {

    suspend fun enqueue(userId: String, itemIds: Collection<String>)

    suspend fun flush(userId: String)
}

package com.tordabex.name.data.repository

import com.tordabex.name.rewards.AckKind

/**
 * [ItemReadAckQueue] backed by the pending-ack queue: each read item becomes an `ITEM_READ`
 * envelope, sent with the next flush.
 */
class PendingAckItemReadQueue(
    private val acks: PendingAckRepository,
) : ItemReadAckQueue {

    override suspend fun enqueue(userId: String, itemIds: Collection<String>) {
        itemIds.forEach { acks.enqueueFor(userId, AckKind.ITEM_READ, it) }
    }

    override suspend fun flush(userId: String) {
        acks.flush(userId)
    }
}

package com.tordabex.name.data.repository

import android.util.Log
import com.tordabex.name.rewards.AckKind
import java.util.concurrent.CancellationException

/**
 * [AchievementSeenSink] backed by the pending-ack queue. Enqueues an
 * `ACHIEVEMENT_SEEN` envelope and flushes immediately; a failed flush leaves
 * the envelope queued for a later retry.
 */
class PendingAckSeenSink(
    private val acks: PendingAckRepository,
) : AchievementSeenSink {

    override suspend fun markAllSeen(userId: String) {
        // "*" acknowledges every achievement at once.
        acks.enqueueFor(userId, AckKind.ACHIEVEMENT_SEEN, "*")
        flushQuietly(userId)
    }

    override suspend fun markSeen(userId: String, codes: List<String>) {
        codes.forEach { code ->
            acks.enqueueFor(userId, AckKind.ACHIEVEMENT_SEEN, code)
        }
        // One flush after all codes are queued; an empty list still flushes envelopes queued
        // earlier.
        flushQuietly(userId)
    }

    /**
     * Never throws (except on cancellation): a flush failure just leaves the
     * envelope queued for a retry.
     */
    private suspend fun flushQuietly(userId: String) {
        try {
            acks.flush(userId)
        } catch (cause: CancellationException) {
            // Rethrown because the catch below takes every Exception, CancellationException
            // included, and swallowing it would stop the coroutine from cancelling.
            throw cause
        } catch (cause: Exception) {
            Log.w("PendingAckSeenSink", "Seen flush failed, the queue will retry", cause)
        }
    }
}

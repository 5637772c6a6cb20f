package com.tordabex.name.analytics

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Logs `ph_sync_blocked_update` through [Analytics] the first time it is asked to
 * in this process, and is a deliberate no-op on every repeat call within the same
 * process.
 */
class SyncBlockedReporter {
    private val log: (event: String, params: Map<String, Any?>) -> Unit = { event, params -> Analytics.delegate?.logEvent(event, params) }
    private val reported = AtomicBoolean(false)

    /**
     * Logs `ph_sync_blocked_update` with the count from [pendingCount] — unless this
     * reporter has already logged one in this process's lifetime. Returns true if this
     * call actually logged, false if it was the deliberate no-op repeat. The getter runs
     * only after the single-fire check, so a repeat caller never invokes it; if it fails,
     * the event is logged without a count.
     */
    suspend fun report(pendingCount: suspend () -> Int?): Boolean {
        // The flag is set before logging and never cleared, so concurrent callers let exactly one
        // through, even if its log call throws.
        if (!reported.compareAndSet(false, true)) return false
        val count = try {
            pendingCount()
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of becoming a missing count.
            throw e
        } catch (e: Exception) {
            null
        }
        // A null count leaves the map empty, so no pending_count key is sent.
        log(
            "ph_sync_blocked_update",
            buildMap<String, Any?> { count?.let { put("pending_count", it) } },
        )
        return true
    }

    companion object {
        /** The one process-wide instance. */
        val process = SyncBlockedReporter()
    }
}

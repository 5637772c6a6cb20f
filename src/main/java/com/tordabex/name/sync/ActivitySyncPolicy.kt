package com.tordabex.name.sync

import com.tordabex.name.data.repository.OfflineFirstActivityRepository
import com.tordabex.name.domain.model.BatchSyncResult
import java.io.IOException

/**
 * Turns the result of one sync run into what the worker does next. Records that were not
 * accepted stay PENDING whatever the decision.
 */
object ActivitySyncPolicy {
    /** Runs (attempt 0 included) after which a failed sync gives up until the next trigger. */
    const val MAX_ATTEMPTS = 5

    enum class Decision {
        SUCCESS,
        RETRY,
        FAILURE,
        BLOCKED_UPDATE,
        RETRY_AFTER,
    }

    /** retryAfterSeconds is set only with RETRY_AFTER. */
    data class Outcome(val decision: Decision, val retryAfterSeconds: Long? = null)

    fun decide(result: Result<BatchSyncResult>, runAttemptCount: Int): Outcome {
        val batch = result.getOrNull()
        if (batch != null) {
            return when {
                batch.stoppedByUpdate -> Outcome(Decision.BLOCKED_UPDATE)
                batch.stoppedRetryAfterSeconds != null -> Outcome(Decision.RETRY_AFTER, batch.stoppedRetryAfterSeconds)
                else -> Outcome(Decision.SUCCESS)
            }
        }
        val error = result.exceptionOrNull()
        val retryable = when (error) {
            is UpdateRequiredException -> return Outcome(Decision.BLOCKED_UPDATE)
            // No signed-in user: the next sign-in schedules a run again.
            is SyncAuthUnavailableException -> return Outcome(Decision.SUCCESS)
            is OfflineFirstActivityRepository.BatchRequestException -> {
                if (error.isServerBusy() && error.retryAfterSeconds != null) {
                    return Outcome(Decision.RETRY_AFTER, error.retryAfterSeconds)
                }
                error.isServerBusy()
            }
            else -> error is IOException
        }
        return Outcome(if (retryable && runAttemptCount + 1 < MAX_ATTEMPTS) Decision.RETRY else Decision.FAILURE)
    }
}

package com.tordabex.name.data.repository

import android.content.Context
import android.util.Log
import com.tordabex.name.data.mapper.ActivityMapper
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiErrorParser
import com.tordabex.name.data.remote.api.ActivityApi
import com.tordabex.name.data.remote.dto.BatchActivityRequestDto
import com.tordabex.name.database.dao.ActivityDao
import com.tordabex.name.database.entities.ActivityEntity
import com.tordabex.name.domain.model.Activity
import com.tordabex.name.domain.model.ActivityResult
import com.tordabex.name.domain.model.BatchSyncResult
import com.tordabex.name.domain.model.CharacterClass
import com.tordabex.name.domain.model.DailyLimits
import com.tordabex.name.domain.model.SingleActivitySyncResult
import com.tordabex.name.domain.model.SyncResultStatus
import com.tordabex.name.domain.model.SyncStatus
import com.tordabex.name.domain.model.User
import com.tordabex.name.domain.model.UserStats
import com.tordabex.name.domain.model.XpProgress
import com.tordabex.name.domain.repository.IActivityRepository
import com.tordabex.name.repository.AuthRepository
import com.tordabex.name.sync.ActivitySyncLock
import com.tordabex.name.sync.ActivitySyncUpdate
import com.tordabex.name.sync.SyncAuthUnavailableException
import com.tordabex.name.sync.SyncWorkEnqueuer
import com.tordabex.name.sync.UpdateRequiredException
import com.tordabex.name.update.AppUpdateGate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.withLock
import java.util.UUID
import java.util.concurrent.CancellationException

class OfflineFirstActivityRepository(
    private val activityDao: ActivityDao,
    private val activityApi: ActivityApi,
    private val authRepository: AuthRepository,
    private val context: Context,
    private val gate: AppUpdateGate,
) : IActivityRepository {

    companion object {
        private const val TAG = "OfflineFirstActivityRepo"
        /** Max activities per request. */
        private const val BATCH_SIZE = 50

        /** Upper bound on the number of batches sent in one sync run. */
        private const val MAX_BATCHES_PER_RUN = 10

        /**
         * Error codes that, together with HTTP 400, mark the request payload
         * as invalid. For these the batch is resent one activity at a time,
         * so a single broken row doesn't block the rest of the queue.
         */
        private val INVALID_DATA_ERROR_CODES = setOf(
            "VALIDATION_ERROR",
            "BATCH_LIMIT_EXCEEDED",
        )

        /**
         * A 422 counts as invalid data whatever its error code. A 400 counts only with a code from
         * INVALID_DATA_ERROR_CODES.
         */
        private fun BatchRequestException.isInvalidData(): Boolean =
            httpCode == 422 ||
                // 400 only counts with a structured validation marker, not as
                // a generic client error.
                (httpCode == 400 && errorCode in INVALID_DATA_ERROR_CODES)
    }

    /** Enqueues the background sync worker. */
    private fun scheduleSyncWorker() {
        SyncWorkEnqueuer.enqueue(context)
        Log.d(TAG, "Sync worker scheduled")
    }

    /**
     * Thrown when the batch endpoint rejected the request as a whole.
     */
    class BatchRequestException(
        val httpCode: Int,
        val errorCode: String?,
        val details: String?,
        /** Server-requested retry delay in seconds; null otherwise. */
        val retryAfterSeconds: Long? = null,
    ) : Exception("Batch sync failed: HTTP $httpCode ${errorCode ?: ""} — ${details ?: "no details"}") {
        /** True for 429 and 5xx responses. */
        fun isServerBusy(): Boolean = httpCode == 429 || httpCode >= 500
    }

    /**
     * Saves an activity locally. Does NOT call the network — sync worker
     * picks it up asynchronously and submits it as part of a batch.
     */
    override suspend fun saveActivityLocally(activity: Activity): Result<String> {
        return try {
            // The id is generated on the device. The batch endpoint returns it as tempId, and
            // applyResults matches outcomes by it.
            val id = UUID.randomUUID().toString()
            val activityWithId = activity.copy(
                id = id,
                syncStatus = SyncStatus.PENDING,
                xpAwarded = null
            )

            // The user is resolved before anything is written. Without a signed-in user nothing is
            // inserted and no worker is scheduled.
            val userId = authRepository.resolveCurrentUserId()
                ?: return Result.failure(SyncAuthUnavailableException())
            val entity = ActivityMapper.domainToEntity(activityWithId, userId)
            activityDao.insertActivity(entity)

            Log.d(TAG, "Activity saved locally: $id, type=${activity.type.apiValue}")

            // The worker is scheduled only after the insert, so its run can already see the new
            // PENDING row.
            scheduleSyncWorker()

            Result.success(id)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Failed to save activity locally", e)
            Result.failure(e)
        }
    }

    /**
     * Submits a single activity directly and records the server's result.
     */
    suspend fun submitActivityToServer(activity: Activity): Result<ActivityResult> {
        return try {
            val request = ActivityMapper.domainToSubmitDto(activity)
            val response = activityApi.submitActivity(request)

            if (response.isSuccessful && response.body()?.success == true) {
                // This is reached only after success == true. If data is null anyway, the
                // resulting exception is caught below and returned as Result.failure.
                val data = response.body()!!.data!!
                val result = ActivityMapper.responseDtoToDomain(data)

                // Only a successful submission updates the row. Failures leave its sync status
                // unchanged.
                activityDao.updateSyncResult(
                    id = activity.id,
                    status = SyncStatus.SYNCED.name,
                    xpAwarded = result.xpAwarded,
                    errorMessage = result.penaltyInfo?.message
                )

                Log.d(TAG, "Activity submitted successfully: ${activity.id}, xp=${result.xpAwarded}")
                Result.success(result)
            } else {
                val errorMsg = response.body()?.error?.message ?: "Unknown error"
                Log.e(TAG, "Activity submission failed: $errorMsg")
                Result.failure(Exception(errorMsg))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Network error submitting activity", e)
            Result.failure(e)
        }
    }

    /**
     * Submits a chunk as one batch request.
     *
     * On failure the records are NOT marked here — the error is thrown so the
     * caller ([submitIsolatingInvalid]) can decide between an isolating retry
     * and a per-record decision.
     *
     * On success the per-record `results` are persisted via [applyResults].
     */
    private suspend fun submitBatch(list: List<ActivityEntity>): BatchSyncResult {
        // Entities go through the domain model, so the batch DTO is built the same way as for any
        // other Activity.
        val requestDto = BatchActivityRequestDto(
            list.map { ActivityMapper.domainToBatchDto(ActivityMapper.entityToDomain(it)) },
        )
        val response = activityApi.submitBatchActivities(requestDto)

        val envelope = response.body()
        val data = envelope?.data
        // Success needs all four conditions: an HTTP 2xx, a parsed body, success == true and
        // non-null data. Anything else goes through ApiErrorParser.
        if (!response.isSuccessful || envelope == null || !envelope.success || data == null) {
            val apiError = ApiErrorParser.fromResponse(response, fallback = envelope?.error)
            if (apiError.kind == ApiError.Kind.UPDATE_REQUIRED) {
                // Client too old: stop the whole sync run without marking
                // any record, so they stay PENDING.
                gate.markRequired(apiError.update, apiError.message, null)
                throw UpdateRequiredException(apiError.update)
            }
            throw BatchRequestException(
                httpCode = response.code(),
                errorCode = apiError.code,
                details = apiError.message,
                retryAfterSeconds = apiError.retryAfterSeconds,
            )
        }

        val result = ActivityMapper.batchResponseDtoToDomain(data)
        // Outcomes are persisted before the result is returned, so callers never have to write
        // them.
        applyResults(list, result.results)
        Log.d(TAG, "Batch sync completed: processed=${result.processedCount}, totalXp=${result.totalXpAwarded}")
        return result
    }

    /**
     * Sends a chunk and isolates records that make the request invalid.
     *
     * Isolation strategy:
     *   - 422 (or 400 with one of the codes above) on a multi-record chunk →
     *     resend one by one; whatever is still rejected in isolation gets
     *     REJECTED.
     *   - 422 on a single record → this payload is REJECTED right away.
     *   - Any other failure propagates unchanged.
     */
    private suspend fun submitIsolatingInvalid(list: List<ActivityEntity>): BatchSyncResult {
        try {
            return submitBatch(list)
        } catch (e: BatchRequestException) {
            if (!e.isInvalidData()) throw e
            // A single record can't be narrowed further, so the rejection applies to it directly.
            if (list.size == 1) {
                // A single-record batch can't be split any further — the
                // record is REJECTED right here.
                return singleRejected(list.single(), e)
            }
            Log.w(
                TAG,
                "Batch of ${list.size} rejected as invalid (HTTP ${e.httpCode}), sending one by one",
            )
        }

        var aggregate: BatchSyncResult? = null
        for (entity in list) {
            val partial = try {
                submitBatch(listOf(entity))
            } catch (single: BatchRequestException) {
                // Only invalid-data rejections are absorbed per record. Busy, auth or update
                // errors abort the isolation loop and reach syncPendingActivities.
                if (!single.isInvalidData()) throw single
                // Rejected even in isolation — mark it REJECTED now.
                singleRejected(entity, single)
            }
            // Each single submission has already written its outcome to the database. If a later
            // single throws a non-invalid error, the aggregate built so far is dropped, but those
            // rows stay updated.
            aggregate = aggregate?.let { merge(it, partial) } ?: partial
        }
        // An empty list gives an empty result, with zero processed and zero XP.
        return aggregate ?: emptyBatchResult()
    }

    /**
     * Marks one individually rejected record as REJECTED and builds the
     * matching result.
     */
    private suspend fun singleRejected(
        entity: ActivityEntity,
        cause: BatchRequestException,
    ): BatchSyncResult {
        Log.w(
            TAG,
            "Activity ${entity.id} isolated: HTTP ${cause.httpCode} ${cause.errorCode ?: ""} -> REJECTED",
        )
        applyUpdate(
            rejected(
                entity.syncAttempts,
                entity.id,
                "INVALID_DATA",
                cause.details,
            ),
        )
        // The synthetic result awards 0 XP and leaves processedCount at 0. Its user state is the
        // default one with an empty id, so merge keeps the previously accumulated user.
        return emptyBatchResult().copy(
            results = listOf(
                SingleActivitySyncResult(
                    entity.id,
                    SyncResultStatus.REJECTED,
                    0,
                    0.0,
                    cause.details,
                    "INVALID_DATA",
                ),
            ),
        )
    }

    private fun emptyBatchResult() = BatchSyncResult(
        processedCount = 0,
        totalXpAwarded = 0,
        results = emptyList(),
        newUserState = getDefaultUserState(),
        newAchievements = emptyList(),
    )

    /**
     * Accumulates two batch responses into one so [syncPendingActivities]
     * returns the same shape whether it sent one chunk or several.
     */
    private fun merge(acc: BatchSyncResult, next: BatchSyncResult): BatchSyncResult {
        // newUserState prefers the later batch when it carries a user; an
        // empty user state falls back to the accumulated one.
        val nextHasUser = next.newUserState.id.isNotEmpty()
        // Counts, XP and lists are summed or concatenated in chunk order. Example: chunks with
        // processedCount 50 and 12 merge to 62.
        return BatchSyncResult(
            processedCount = acc.processedCount + next.processedCount,
            totalXpAwarded = acc.totalXpAwarded + next.totalXpAwarded,
            results = acc.results + next.results,
            newUserState = if (nextHasUser) next.newUserState else acc.newUserState,
            newAchievements = acc.newAchievements + next.newAchievements,
            unlockedAchievements = acc.unlockedAchievements + next.unlockedAchievements,
            itemsAwarded = acc.itemsAwarded + next.itemsAwarded,
            questsChanged = mergeQuestsChanged(acc.questsChanged, next.questsChanged),
            energy = if (nextHasUser) {
                // The later chunk's energy is only used when that chunk carried a user, and then
                // only if it is non-null.
                next.energy ?: acc.energy
            } else {
                acc.energy
            },
            // An update requirement in any chunk freezes the whole sync run.
            stoppedByUpdate = acc.stoppedByUpdate || next.stoppedByUpdate,
            // Prefer the later chunk's backoff (null = no wait).
            stoppedRetryAfterSeconds =
                next.stoppedRetryAfterSeconds ?: acc.stoppedRetryAfterSeconds,
        )
    }

    /** true dominates null (either chunk reporting a quests update wins) but a later explicit `false` must not erase an earlier `true`. */
    private fun mergeQuestsChanged(acc: Boolean?, next: Boolean?): Boolean? = when {
        // Examples: (true, false) → true, (false, false) → false, (false, null) → null, (null,
        // null) → null.
        acc == true || next == true -> true
        acc == false && next == false -> false
        else -> null
    }

    /**
     * Pulls the user's pending activities that are due for sync, splits them
     * into batches and submits each one.
     *
     * Guarded by the shared sync mutex so runs never overlap.
     *
     * Multi-chunk semantics: a failure on a later chunk does NOT throw away
     * the results of earlier chunks. The failed records stay PENDING for the
     * next run.
     */
    override suspend fun syncPendingActivities(): Result<BatchSyncResult> {
        // All returns inside this block use return@withLock, so the mutex is released on every
        // path.
        return ActivitySyncLock.mutex.withLock {
            // While an update is required, no activity batches are sent and
            // records stay PENDING.
            if (gate.isRequired) {
                Log.w(TAG, "Update required — activity sync skipped, records stay PENDING")
                // Nothing is fetched or marked here, and pending rows keep their attempt counts.
                return@withLock Result.failure(UpdateRequiredException(gate.requiredInfo()))
            }
            try {
                val userId = authRepository.resolveCurrentUserId()
                    ?: return@withLock Result.failure<BatchSyncResult>(SyncAuthUnavailableException()).also {
                    Log.w(TAG, "No signed-in user, activity sync postponed")
                }

                // Snapshot "now" once so the cooldown (10 minutes) is the same
                // for all batches in this run.
                val cooldownThreshold = System.currentTimeMillis() - 600_000L

                var aggregate: BatchSyncResult? = null
                // Ids already sent in this run, so no record is submitted twice.
                val touched = HashSet<String>()

                // At most MAX_BATCHES_PER_RUN × BATCH_SIZE = 10 × 50 = 500 records are sent per
                // run. Anything still due after that waits for the next run.
                for (pass in 0 until MAX_BATCHES_PER_RUN) {
                    // Example: after two full passes, touched holds 100 ids, so limit = 50 + 100 =
                    // 150. Filtering out the 100 already sent leaves up to 50 new candidates.
                    val candidates = activityDao.getPendingActivitiesDueForSync(
                        userId = userId,
                        lastAttemptThreshold = cooldownThreshold,
                        // Over-fetch by the number of ids already sent so a
                        // full batch remains after filtering them out.
                        limit = BATCH_SIZE + touched.size,
                    )

                    // take caps the batch at BATCH_SIZE even when the over-fetch returns more
                    // untouched rows.
                    val pendingEntities = candidates
                        .filterNot { touched.contains(it.id) }
                        .take(BATCH_SIZE)

                    if (pendingEntities.isEmpty()) break

                    // Ids are recorded before submitting. A record that ends up REJECTED or failed
                    // in this pass is then not fetched again in a later pass of the same run.
                    touched += pendingEntities.map { it.id }

                    Log.d(TAG, "Syncing ${pendingEntities.size} pending activities")
                    val partial: BatchSyncResult
                    try {
                        partial = submitIsolatingInvalid(pendingEntities)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: UpdateRequiredException) {
                        // An update became required after an earlier chunk may
                        // already have been confirmed — return that partial
                        // success flagged instead of discarding it. With no
                        // prior work, the requirement itself is the run result.
                        if (aggregate == null) throw e
                        Log.w(
                            TAG,
                            "Update required after partial success, remaining activities stay PENDING",
                        )
                        // Breaking here leaves the unsent chunks PENDING. The records of chunks
                        // already confirmed keep the outcomes persisted by applyResults.
                        aggregate = aggregate.copy(stoppedByUpdate = true)
                        break
                    } catch (e: Exception) {
                        // Failure on this chunk. If earlier chunks were
                        // confirmed, return their results — the current
                        // chunk's records stay PENDING for the next run.
                        // Otherwise the failure is the run result.
                        if (aggregate == null) throw e
                        Log.w(TAG, "Batch failed after partial success, remaining activities stay PENDING", e)
                        // Carry the server's requested backoff into the result.
                        if (e is BatchRequestException && e.isServerBusy() && e.retryAfterSeconds != null) {
                            aggregate = aggregate.copy(
                                stoppedRetryAfterSeconds = e.retryAfterSeconds,
                            )
                        }
                        break
                    }
                    // The first successful chunk becomes the aggregate as is. Every later chunk is
                    // folded in with merge.
                    aggregate = aggregate?.let { merge(it, partial) } ?: partial
                }

                if (aggregate == null) {
                    Log.d(TAG, "No pending activities to sync")
                }
                // An idle run is a success with an empty result, not a failure.
                Result.success(aggregate ?: emptyBatchResult())
            } catch (e: CancellationException) {
                // Cancellation is rethrown instead of being turned into a
                // failure result by the catch below.
                throw e
            } catch (e: Exception) {
                Log.e(TAG, "Batch sync failed", e)
                Result.failure(e)
            }
        }
    }

    /**
     * Writes each record's outcome from the matching batch result.
     * Records without a result count as a failed attempt.
     */
    private suspend fun applyResults(
        pending: List<ActivityEntity>,
        results: List<SingleActivitySyncResult>,
    ) {
        // Match by tempId — the server preserves it from our submitted DTO.
        val resultsByTempId = results.associateBy { it.tempId }
        for (record in pending) {
            val result = resultsByTempId[record.id]
            val update = if (result != null) {
                val attempts = record.syncAttempts
                val now = System.currentTimeMillis()
                when (result.status) {
                    SyncResultStatus.SUCCESS ->
                        ActivitySyncUpdate(
                            result.tempId,
                            SyncStatus.SYNCED,
                            result.xp.takeIf { it > 0 },
                            result.penaltyReason?.takeIf {
                                // Blank or "NONE" (any case) penalty reasons count as no penalty
                                // and are stored as null.
                                it.isNotBlank() && !it.equals("NONE", ignoreCase = true)
                            },
                            attempts,
                            null,
                        )
                    SyncResultStatus.REJECTED ->
                        rejected(
                            attempts,
                            result.tempId,
                            result.penaltyReason,
                            result.errorMessage,
                        )
                    SyncResultStatus.ERROR ->
                        attemptFailed(
                            result.tempId,
                            attempts,
                            result.errorMessage,
                            now,
                        )
                }
            } else {
                // No result came back for this record.
                attemptFailed(
                    record.id,
                    record.syncAttempts,
                    "нет результата в ответе сервера",
                    System.currentTimeMillis(),
                )
            }
            applyUpdate(update)
        }
    }

    /** The server refused the record for good: it is REJECTED with the server's reason. */
    private fun rejected(attempts: Int, activityId: String, reason: String?, message: String?) =
        ActivitySyncUpdate(
            activityId,
            SyncStatus.REJECTED,
            null,
            reason?.takeIf { it.isNotBlank() } ?: message,
            attempts + 1,
            System.currentTimeMillis(),
        )

    /** The attempt failed without a verdict: the record stays PENDING and cools down from [now]. */
    private fun attemptFailed(activityId: String, attempts: Int, message: String?, now: Long): ActivitySyncUpdate {
        Log.w(TAG, "Activity $activityId not synced: ${message ?: "no details"}")
        return ActivitySyncUpdate(activityId, SyncStatus.PENDING, null, null, attempts + 1, now)
    }

    /** Writes one [ActivitySyncUpdate] to the database. */
    private suspend fun applyUpdate(update: ActivitySyncUpdate) {
        activityDao.markSyncResult(
            update.activityId,
            update.status.name,
            update.xpAwarded,
            update.penaltyReason,
            update.syncAttempts,
            update.lastAttemptAt,
        )
    }

    /**
     * Persists [status], [xpAwarded] and [message] for [id].
     */
    suspend fun updateSyncStatus(
        id: String,
        status: SyncStatus,
        xpAwarded: Int?,
        message: String?,
    ) {
        activityDao.updateSyncResult(
            id = id,
            status = status.name,
            xpAwarded = xpAwarded,
            errorMessage = message
        )
    }

    override fun getPendingCountFlow(userId: String): Flow<Int> =
        activityDao.getPendingCountFlow(userId)

    fun getUserActivitiesFlow(userId: String): Flow<List<Activity>> =
        activityDao.getUserActivitiesFlow(userId).map { entities ->
            entities.map { ActivityMapper.entityToDomain(it) }
        }

    fun getActivitiesByStatusFlow(userId: String, status: SyncStatus): Flow<List<Activity>> =
        activityDao.getActivitiesByStatusFlow(userId, status.name).map { entities ->
            entities.map { ActivityMapper.entityToDomain(it) }
        }

    private fun getDefaultUserState() = User(
        id = "",
        username = "",
        characterClass = CharacterClass.WARRIOR,
        level = 1,
        xp = XpProgress(current = 0, nextLevelThreshold = 100),
        stats = UserStats.DEFAULT,
        limits = DailyLimits(
            dailyXpAccumulated = 0,
            dailyXpCap = 0,
        )
    )

    /**
     * Returns up to [limit] PENDING activities of [userId], oldest first.
     */
    suspend fun getPendingActivities(
        userId: String,
        limit: Int,
    ): List<Activity> {
        return activityDao.getPendingActivities(userId, limit).map { ActivityMapper.entityToDomain(it) }
    }
}

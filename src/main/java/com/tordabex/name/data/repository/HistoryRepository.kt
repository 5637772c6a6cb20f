package com.tordabex.name.data.repository

import android.util.Log

import com.tordabex.name.activity.ActivityCatalog
import com.tordabex.name.data.mapper.v2.HistoryMapper
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.data.remote.apiCall
import com.tordabex.name.data.remote.api.ActivitySummaryDto
import com.tordabex.name.data.remote.api.UserApi
import com.tordabex.name.database.dao.ActivityDao
import com.tordabex.name.database.dao.UserDao
import com.tordabex.name.domain.model.ActivityDetail
import com.tordabex.name.domain.model.HistoryGroup
import com.tordabex.name.domain.model.HistoryItem
import com.tordabex.name.domain.model.HistoryPage
import com.tordabex.name.domain.model.HistoryPeriod
import com.tordabex.name.domain.model.HistoryRange
import com.tordabex.name.domain.model.HistoryRules
import com.tordabex.name.domain.model.HistorySummary
import com.tordabex.name.domain.repository.IHistoryRepository
import com.tordabex.name.update.AppUpdateGate
import com.tordabex.name.update.UpdateState
import com.google.gson.Gson

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * Activity history: cached summaries, a paged remote timeline, and local and
 * remote activity details, all scoped to the current user and presented in
 * the account's time zone.
 */
class HistoryRepository(
    internal val userApi: UserApi,
    private val activityDao: ActivityDao,
    private val userDao: UserDao,
    private val snapshots: SnapshotStore,
    private val currentUser: QuestsUserSource,
    private val gson: Gson,
    private val gate: AppUpdateGate,
) : IHistoryRepository {

    companion object {
        private const val TAG = "HistoryRepository"

        private const val SUMMARY_PREFIX = "history_summary"

        private fun unauthorized(): ApiResult.Err = ApiResult.Err(
            ApiError(ApiError.Kind.UNAUTHORIZED, null, null, "Необходима авторизация"),
        )

        /** Snapshot key of a summary: the period plus its effective group. */
        fun summaryKey(period: HistoryPeriod, group: HistoryGroup): String =
            "$SUMMARY_PREFIX:${period.key}:${HistoryRules.effectiveGroup(period, group).api}"
    }

    /** Parses a stored zone id; a missing, blank or invalid one falls back to the system zone. */
    private fun parseZone(zone: String?): ZoneId =
        zone?.takeIf { it.isNotBlank() }
            ?.let { runCatching { ZoneId.of(it) }.getOrNull() }
            ?: ZoneId.systemDefault()

    /** Account zone of the user, re-emitted only when it changes. */
    private fun zoneFlow(userId: String): Flow<java.time.ZoneId> = userDao.getUserFlow(userId)
        .map { user ->
            parseZone(user?.timeZone)
        }
        .distinctUntilChanged()

    /** One-shot account zone; a failed read falls back to the system zone. */
    private suspend fun zoneOf(userId: String?): java.time.ZoneId =
        parseZone(
            if (userId != null) {
                // A failed zone read is logged and treated like a missing zone, so callers still
                // get a usable zone.
                try {
                    userDao.getUser(userId)?.timeZone
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Log.w(TAG, "Failed to read the account zone", e)
                    null
                }
            } else {
                null
            },
        )

    /**
     * Reactive cached summary for one period. [group] is resolved through
     * [HistoryRules.effectiveGroup] first. Emits nothing until a snapshot is
     * stored; failures are emitted as `Result.failure`.
     */
    override fun observeSummary(
        period: HistoryPeriod,
        group: HistoryGroup,
    ): Flow<Result<HistorySummary>> {
        // Resolving once keeps the read key equal to the key refreshSummary writes under for the
        // same period and group.
        val resolved = HistoryRules.effectiveGroup(period, group)
        // transformLatest cancels the previous user's inner flow when the user changes, so one
        // user's snapshot is never emitted after a switch. With no user nothing is emitted at all,
        // and any failure ends the flow with one Result.failure.
        return currentUser.userId.transformLatest { userId ->
            if (userId == null) return@transformLatest
            // A period with no stored snapshot yet produces no emission rather than an empty
            // summary; each snapshot refreshSummary stores, and a zone change, re-maps it.
            emitAll(
                combine(
                    zoneFlow(userId),
                    snapshots.observe<ActivitySummaryDto>(userId, summaryKey(period, resolved), ActivitySummaryDto::class.java),
                ) { zone, stored ->
                    val snapshot = stored ?: return@combine null
                    Result.success(
                        HistoryMapper.toSummary(
                            snapshot.value,
                            resolved,
                            snapshot.fetchedAt,
                            zone,
                        ),
                    )
                }.filterNotNull(),
            )
        }.catch { emit(Result.failure(it)) }
    }

    /**
     * Synced local activities of the current user, optionally filtered by
     * category and limited to at least one row, projected to detail models
     * through [HistoryMapper.localDetail].
     */
    override fun observeLocalSynced(
        categoryApi: String?,
        limit: Int?,
    ): Flow<List<ActivityDetail>> {
        val typeFilter = categoryApi?.takeIf { it.isNotBlank() }?.let(::apiType)
        // Zero or negative limits become 1; null passes through as no limit.
        val safeLimit = limit?.coerceAtLeast(1)
        // Rows and zone are combined so a change to either re-maps the whole list. Errors from the
        // query or the mapping turn into one empty list, after which the flow completes.
        return currentUser.userId.transformLatest { userId ->
            if (userId == null) return@transformLatest
            emitAll(
                combine(
                    activityDao.observeSynced(userId, typeFilter, safeLimit),
                    zoneFlow(userId),
                ) { rows, zone ->
                    rows.map { HistoryMapper.localDetail(it, zone, gate.isRequired) }
                },
            )
        }.flowOn(mapDispatcher)
            .catch { emit(emptyList()) }
    }

    /**
     * Emits the local activities that were not accepted by the server yet (pending, failed and
     * rejected), newest first, optionally limited to one API type. Unlike observeLocalSynced, the
     * category filter here is applied in memory after the query, against the same normalized type.
     */
    override fun observeUnsent(categoryApi: String?): Flow<List<HistoryItem>> {
        val wanted = categoryApi?.takeIf { it.isNotBlank() }?.let(::apiType)
        return currentUser.userId.transformLatest { userId ->
            // Without a user nothing is queried, and nothing is emitted.
            if (userId == null) return@transformLatest
            // Only a switch between required and not required re-emits, not every gate state change.
            val blockedFlow = gate.state
                .map { it is UpdateState.Required }
                .distinctUntilChanged()
            // Emits only once all four flows have emitted. Each query is sorted on its own, so the
            // merged rows are sorted again. distinctBy keeps the first row for each id.
            emitAll(
                combine(
                    activityDao.observeReadyUnsent(userId),
                    activityDao.getActivitiesByStatusFlow(userId, "REJECTED"),
                    zoneFlow(userId),
                    blockedFlow
                ) { unsentRecords, rejectedRecords, zoneId, blocked ->
                    (unsentRecords + rejectedRecords)
                        .asSequence()
                        .filter { it.userId == userId }
                        .filter { wanted == null || apiType(it.activityType) == wanted }
                        .distinctBy { it.id }
                        .sortedByDescending { it.timestamp }
                        .map { HistoryMapper.fromLocal(it, zoneId, blocked) }
                        .toList()
                },
            )
        }.catch { throwable ->
            Log.w(TAG, "Failed to read unsent activities", throwable)
            emit(emptyList())
        }
    }

    override suspend fun detail(clientEventId: String): ApiResult<ActivityDetail> {
        // Without a current user no request is made.
        val userId = currentUser.resolveUserId() ?: return unauthorized()
        val result = apiCall(gson, gate) { userApi.getActivity(clientEventId) }
        val dto = when (result) {
            is ApiResult.Err -> return result
            is ApiResult.Ok -> result.value
        }
        // A detail the mapper cannot present is reported as a server-side problem.
        val detail = HistoryMapper.toDetail(dto, zoneOf(userId))
        return if (detail != null) {
            ApiResult.Ok(detail)
        } else {
            ApiResult.Err(ApiError(ApiError.Kind.SERVER, null, null, null))
        }
    }

    override suspend fun localDetail(clientEventId: String): ActivityDetail? {
        val userId = currentUser.resolveUserId() ?: return null
        return try {
            // A row that belongs to another user is reported as absent, exactly like a missing
            // row.
            val activity = activityDao.getActivityById(clientEventId)
                ?.takeIf { it.userId == userId }
                ?: return null
            HistoryMapper.localDetail(activity, zoneOf(userId), gate.isRequired)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "Failed to read a local activity", e)
            null
        }
    }

    override suspend fun page(
        categoryApi: String?,
        range: HistoryRange?,
        from: String?,
        limit: Int,
        rewardedOnly: Boolean,
    ): ApiResult<HistoryPage> {
        // Without a current user no request is made; a blank category means no type filter.
        val userId = currentUser.resolveUserId() ?: return unauthorized()
        val result = apiCall(gson, gate) {
            requestPage(
                limit = limit,
                cursor = from,
                type = categoryApi,
                range = range ?: HistoryRange.ALL_TIME,
                rewardedOnly = rewardedOnly,
            )
        }
        val dto = when (result) {
            is ApiResult.Err -> return result
            is ApiResult.Ok -> result.value
        }
        return ApiResult.Ok(HistoryMapper.toPage(dto, zoneOf(userId)))
    }

    override suspend fun refreshSummary(
        period: HistoryPeriod,
        group: HistoryGroup,
    ): ApiResult<HistorySummary> {
        val userId = currentUser.resolveUserId() ?: return unauthorized()
        // The request window is anchored to today's date in the account zone.
        val now = clock()
        val today = now.atZone(zoneOf(userId)).toLocalDate()
        val (resolved, range) = HistoryRules.summaryRequest(period, group, today)
        val result = apiCall(gson, gate) { requestSummary(range, resolved) }
        val dto = when (result) {
            is ApiResult.Err -> return result
            is ApiResult.Ok -> result.value
        }
        // The fetch time is taken after the response arrives, so the cached summary is stamped
        // with when the data was received, not when it was requested.
        val fetchedAt = clock().toEpochMilli()
        // The user may have changed while the request was in flight; only the
        // still-current user's cache is written.
        if (currentUser.resolveUserId() == userId) {
            snapshots.put(userId, summaryKey(period, resolved), dto, fetchedAt)
        }
        // The summary is returned even when the user changed and nothing was cached.
        return ApiResult.Ok(HistoryMapper.toSummary(dto, resolved, fetchedAt, zoneOf(userId)))
    }

    override suspend fun today(): LocalDate {
        val now = clock()
        // With no current user, zoneOf falls back to the system zone.
        val userId = currentUser.resolveUserId()
        return now.atZone(zoneOf(userId)).toLocalDate()
    }

    /**
     * A known category maps to its catalog value; an unknown one is trimmed and uppercased, e.g. "
     * walk " becomes "WALK". Blank values never reach here.
     */
    internal fun apiType(categoryApi: String): String =
        ActivityCatalog.byApi(categoryApi)?.api ?: categoryApi.trim().uppercase()

    /**
     * Source of the current instant for today() and the summary request window; it can be swapped
     * for a fixed instant.
     */
    internal var clock: () -> Instant = { Instant.now() }

    /** Dispatcher the local synced activities are mapped on. */
    internal var mapDispatcher: CoroutineDispatcher =
        Dispatchers.Default
}

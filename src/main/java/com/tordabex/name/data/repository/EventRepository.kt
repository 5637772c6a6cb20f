/*
 * Keeps per-user cached copies of the current event list and of single events in a snapshot store,
 * exposes them as domain flows, and refreshes or joins through the events API. Reads follow the
 * signed-in user id, switching to that user's snapshots and mapping them to domain models. Every
 * network write path resolves the user, runs the call under one shared mutex, and stores the
 * result only if the same user is still signed in afterwards. The mutex also guards the in-memory
 * record of the last successful list fetch, which decides whether an unforced list refresh may
 * skip the network.
 */
package com.tordabex.name.data.repository

import android.util.Log
import com.tordabex.name.data.mapper.v2.EventMapper
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.data.remote.apiCall
import com.tordabex.name.data.remote.api.EventDto
import com.tordabex.name.data.remote.api.EventsApi
import com.tordabex.name.data.remote.api.EventsCurrentDto
import com.tordabex.name.data.remote.api.JoinEventResponseDto
import com.tordabex.name.domain.model.EventInfo
import com.tordabex.name.domain.model.EventJoinOutcome
import com.tordabex.name.domain.repository.IEventRepository
import com.tordabex.name.refresh.OwnWrite
import com.tordabex.name.refresh.RefreshCoordinator
import com.tordabex.name.refresh.RefreshKey
import com.tordabex.name.refresh.RefreshTarget
import com.tordabex.name.update.AppUpdateGate
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Current events and single-event snapshots, cached per user in [SnapshotStore]
 * and refreshed from [EventsApi]. All network refreshes and joins run under one
 * mutex.
 */
class EventRepository(
    private val api: EventsApi,
    private val snapshots: SnapshotStore,
    private val currentUser: QuestsUserSource,
    private val gson: Gson,
    private val gate: AppUpdateGate,
    private val refreshCoordinator: RefreshCoordinator,
) : IEventRepository, RefreshTarget {

    /** Events share the quests refresh key. */
    override val refreshKey: RefreshKey = RefreshKey.QUESTS

    /**
     * Time and user of the last stored list fetch. They are read and written only inside the mutex
     * in refreshCurrent. With the wall clock, the starting 0 makes the first unforced call go to
     * the network.
     */
    private var currentFetchedAt = 0L
    private var currentUserId: String? = null

    /** Clock used for the freshness window. */
    internal var clock: () -> Long = System::currentTimeMillis

    /**
     * Serializes refreshCurrent, refreshEvent and join. Kotlin's Mutex is not reentrant, so these
     * methods must not call one another while holding it.
     */
    private val mutex = Mutex()

    /** Stored current events projected to domain; empty on read failure. */
    fun observeCurrent(): Flow<List<EventInfo>> =
        currentUser.userId
            .flatMapLatest { userId ->
                if (userId == null) {
                    // A signed-out user yields a null snapshot, so the mapper receives null
                    // events.
                    flowOf(null)
                } else {
                    // flatMapLatest drops the previous user's observation as soon as the id
                    // changes.
                    snapshots.observe(userId, CURRENT_KEY, EventsCurrentDto::class.java)
                }
            }
            .map { stored -> EventMapper.toEvents(stored?.value?.events) }
            .catch { e ->
                Log.w(TAG, "Failed to read current events", e)
                // After this fallback emit the flow completes, so later snapshot changes are no
                // longer delivered.
                emit(emptyList())
            }

    override fun observeEvent(eventId: String): Flow<EventInfo?> =
        currentUser.userId
            .flatMapLatest { userId ->
                if (userId == null) {
                    flowOf(null)
                } else {
                    // combine waits until both snapshots have emitted, then re-evaluates whenever
                    // either one changes.
                    combine(
                        snapshots.observe(userId, eventKey(eventId), EventDto::class.java),
                        snapshots.observe(userId, CURRENT_KEY, EventsCurrentDto::class.java),
                    ) { exactSnapshot, currentSnapshot ->
                        val listed = currentSnapshot?.value?.events.orEmpty().firstOrNull { it.id == eventId }
                        // The exact snapshot wins unless the current list holds a newer copy.
                        if (exactSnapshot != null &&
                            (listed == null || exactSnapshot.fetchedAt >= currentSnapshot!!.fetchedAt)
                        ) {
                            // Example: the exact copy was fetched at 1000 and the list holding
                            // this id at 2000, so the listed copy wins. When both times are equal,
                            // the exact copy wins. listed is non-null only when currentSnapshot
                            // is, which is what the !! relies on.
                            exactSnapshot.value
                        } else {
                            // When neither source holds the event, this is null and the mapped
                            // flow emits null.
                            listed
                        }
                    }
                }
            }
            .map { dto -> EventMapper.toEvent(dto) }
            .distinctUntilChanged()
            .catch { e ->
                Log.w(TAG, "Failed to read event $eventId", e)
                // A read failure ends the flow after emitting null.
                emit(null)
            }

    /**
     * [RefreshTarget] standing refresh for [refreshKey]: reloads the current
     * event list through the freshness guard; failures are logged.
     */
    override suspend fun refresh(force: Boolean) {
        // A successful result is dropped here because only the stored side effect matters to the
        // coordinator.
        when (val result = refreshCurrent(force)) {
            is ApiResult.Ok -> Unit
            is ApiResult.Err -> Log.w(TAG, "Events refresh failed: ${result.error.kind} ${result.error.code}")
        }
    }

    /**
     * Reloads the current event list. Within [FRESHNESS_MS] of the last
     * successful fetch only an unforced call is a zero-request skip.
     */
    suspend fun refreshCurrent(force: Boolean): ApiResult<List<EventInfo>> {
        return mutex.withLock {
            // With no resolvable user, an UNAUTHORIZED error is returned without any request.
            val userId = currentUser.resolveUserId() ?: return@withLock signedOut()
            // Example: the last fetch was at 100_000 for the same user. An unforced call at
            // 130_000 is fresh (30_000 < 60_000), but one at 170_000 is not. A different user is
            // never fresh.
            val fresh = !force &&
                userId == currentUserId &&
                clock() - currentFetchedAt < FRESHNESS_MS
            if (fresh) {
                val stored = snapshots.get(userId, CURRENT_KEY, EventsCurrentDto::class.java)
                // If the snapshot is missing despite freshness, the call falls through to the
                // network.
                if (stored != null) return@withLock ApiResult.Ok(EventMapper.toEvents(stored.value.events))
            }
            when (val response = apiCall(gson, gate) { api.getCurrent() }) {
                is ApiResult.Ok -> {
                    // If the user changed during the request, the data is still returned but
                    // neither stored nor counted for freshness.
                    if (currentUser.resolveUserId() == userId) {
                        val now = clock()
                        // Passing the same now keeps the snapshot's fetchedAt equal to the
                        // freshness timestamp, and observeEvent compares against it.
                        snapshots.put(userId, CURRENT_KEY, response.value, now)
                        currentFetchedAt = now
                        currentUserId = userId
                    }
                    ApiResult.Ok(EventMapper.toEvents(response.value.events))
                }
                is ApiResult.Err -> response
            }
        }
    }

    /**
     * Fetches one event and stores it under [eventKey]; a 404 drops its local
     * copies.
     */
    override suspend fun refreshEvent(eventId: String): ApiResult<EventInfo> {
        return mutex.withLock {
            val userId = currentUser.resolveUserId() ?: return@withLock signedOut()
            when (val response = apiCall(gson, gate) { api.getEvent(eventId) }) {
                is ApiResult.Ok -> {
                    // A body the mapper rejects is reported as a SERVER error carrying code 200,
                    // and nothing is stored.
                    val event = EventMapper.toEvent(response.value)
                        ?: return@withLock ApiResult.Err(
                            ApiError(ApiError.Kind.SERVER, 200, null, null),
                        )
                    if (currentUser.resolveUserId() == userId) {
                        // This stores the response only when the user still matches, as in
                        // refreshCurrent.
                        snapshots.put(userId, eventKey(eventId), response.value)
                    }
                    ApiResult.Ok(event)
                }
                is ApiResult.Err -> {
                    if (response.error.kind == ApiError.Kind.NOT_FOUND) {
                        // NOT_FOUND removes both the exact snapshot and the event's entry in the
                        // list.
                        forget(userId, eventId)
                    }
                    response
                }
            }
        }
    }

    override suspend fun join(eventId: String): ApiResult<EventJoinOutcome> {
        val result: ApiResult<JoinEventResponseDto> = mutex.withLock {
            val userId = currentUser.resolveUserId() ?: return@withLock signedOut()
            val response = apiCall(gson, gate, true) {
                api.join(eventId, emptyMap())
            }
            when (response) {
                is ApiResult.Ok -> {
                    // If the response carries no event, the local snapshots are left untouched.
                    response.value.event?.let { dto ->
                        if (currentUser.resolveUserId() == userId) {
                            snapshots.put(userId, eventKey(eventId), dto)
                            // This also updates the card inside the cached list, so both observe
                            // paths see the joined state.
                            replaceInCurrent(userId, eventId, dto)
                        }
                    }
                }
                is ApiResult.Err -> {
                    // A 404 means the event vanished; drop its local copies.
                    if (response.error.kind == ApiError.Kind.NOT_FOUND) {
                        forget(userId, eventId)
                    }
                }
            }
            // The raw response leaves the lock, and mapping happens outside it.
            response
        }
        return when (result) {
            is ApiResult.Err -> result
            is ApiResult.Ok -> {
                // This runs only on success, after the mutex is released.
                refreshCoordinator.afterOwnWrite(OwnWrite.EVENT_JOIN)
                ApiResult.Ok(
                    EventJoinOutcome(
                        alreadyJoined = result.value.alreadyJoined == true,
                        event = EventMapper.toEvent(result.value.event),
                    ),
                )
            }
        }
    }

    /** Removes every local copy of a vanished event. */
    private suspend fun forget(userId: String, eventId: String) {
        // The exact snapshot is deleted first. The list is then rewritten only if it actually
        // contains the id.
        snapshots.delete(userId, eventKey(eventId))
        val current = snapshots.get(userId, CURRENT_KEY, EventsCurrentDto::class.java) ?: return
        val events = current.value.events ?: return
        // Skipping the put when the id is absent avoids a needless write and a re-emission to
        // observers.
        if (events.none { it.id == eventId }) return
        // Keeping the old fetchedAt stops the pruned list from looking newer than exact snapshots
        // in observeEvent.
        snapshots.put(
            userId = userId,
            key = CURRENT_KEY,
            value = current.value.copy(events = events.filterNot { it.id == eventId }),
            fetchedAt = current.fetchedAt,
        )
    }

    /** Replaces the matching card in the stored current list, keeping its fetch time. */
    private suspend fun replaceInCurrent(userId: String, eventId: String, dto: EventDto) {
        // This does nothing when no list is cached or the event is not listed.
        val current = snapshots.get(userId, CURRENT_KEY, EventsCurrentDto::class.java) ?: return
        val events = current.value.events ?: return
        if (events.none { it.id == eventId }) return
        // The list keeps its original fetchedAt, so the exact snapshot written just before it
        // stays at least as new in observeEvent's comparison.
        snapshots.put(
            userId = userId,
            key = CURRENT_KEY,
            value = current.value.copy(
                events = events.map { if (it.id == eventId) dto else it },
            ),
            fetchedAt = current.fetchedAt,
        )
    }

    /**
     * The generic result lets every write path return the same signed-out error.
     */
    private fun <T> signedOut(): ApiResult<T> =
        ApiResult.Err(ApiError(ApiError.Kind.UNAUTHORIZED, null, null, null))

    companion object {
        private const val TAG = "EventRepository"

        /** Reads skip the network inside this window. */
        const val FRESHNESS_MS = 60_000L

        // This key holds the whole current list per user.
        const val CURRENT_KEY = "events_current"
        const val EVENT_PREFIX = "event:"

        // Example: eventKey("42") gives "event:42", one snapshot per event id.
        fun eventKey(eventId: String): String = EVENT_PREFIX + eventId
    }
}

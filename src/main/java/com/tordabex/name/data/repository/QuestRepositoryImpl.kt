/*
 * Keeps the signed-in user's quests in the local table in step with the server and exposes them,
 * pending workouts, day info and event titles as flows. refreshQuests fetches the quest list under
 * a mutex, skips the fetch while a recent result is still fresh, and hands the response to
 * applyQuestsResponse, which writes the rows, updates the day and time zone, and passes server
 * notifications to the reward bus. claim calls the server, applies the returned user state, marks
 * the quest completed locally and queues reward events. Claims and fetches draw numbers from one
 * shared counter, so a fetch that began before a claim cannot undo that claim's completion.
 */
package com.tordabex.name.data.repository

import android.util.Log

import androidx.annotation.VisibleForTesting

import com.tordabex.name.data.ActivityLog
import com.tordabex.name.data.Quest
import com.tordabex.name.data.QuestStatus
import com.tordabex.name.data.User
import com.tordabex.name.data.mapper.ActivityMapper
import com.tordabex.name.data.mapper.v2.AchievementV2Mapper
import com.tordabex.name.data.mapper.v2.DialogueMapper
import com.tordabex.name.data.mapper.v2.EnergyMapper
import com.tordabex.name.data.mapper.v2.ItemMapper
import com.tordabex.name.data.mapper.v2.QuestNotificationMapper
import com.tordabex.name.data.mapper.v2.QuestV2Mapper
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.data.remote.apiCall
import com.tordabex.name.data.remote.api.ClaimQuestResponseDto
import com.tordabex.name.data.remote.api.QuestApi
import com.tordabex.name.data.remote.api.QuestsResponseDto
import com.tordabex.name.database.dao.ActivityDao
import com.tordabex.name.database.dao.QuestDao
import com.tordabex.name.database.dao.SnapshotDao
import com.tordabex.name.database.dao.UserDao
import com.tordabex.name.domain.model.DayInfo
import com.tordabex.name.domain.model.PendingWorkout
import com.tordabex.name.domain.model.QuestClaimOutcome
import com.tordabex.name.domain.model.QuestHistoryPage
import com.tordabex.name.domain.model.QuestV2
import com.tordabex.name.domain.repository.IQuestRepository
import com.tordabex.name.domain.repository.IQuestV2Repository
import com.tordabex.name.refresh.OwnWrite
import com.tordabex.name.refresh.RefreshCoordinator
import com.tordabex.name.refresh.RefreshKey
import com.tordabex.name.refresh.RefreshTarget
import com.tordabex.name.repository.UserRepository
import com.tordabex.name.rewards.RewardEvent
import com.tordabex.name.rewards.RewardEventBus
import com.tordabex.name.sync.UserStateSynchronizerImpl
import com.tordabex.name.update.AppUpdateGate
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive

import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Quests repository backed by the local quests table and refreshed from the server.
 * The domain model QuestV2/QuestBadgeInfo is derived from QuestEntity columns.
 */
class QuestRepositoryImpl(
    private val userRepository: UserRepository,
    private val questApi: QuestApi,
    private val questDao: QuestDao,
    private val activityDao: ActivityDao,
    private val snapshotDao: SnapshotDao,
    private val userDao: UserDao,
    private val currentUser: QuestsUserSource,
    private val gson: Gson,
    private val gate: AppUpdateGate,
    private val rewardEventBus: RewardEventBus,
    private val userStateSynchronizer: UserStateSynchronizerImpl,
    private val refreshCoordinator: RefreshCoordinator,
) : IQuestRepository, IQuestV2Repository, RefreshTarget {

    override val refreshKey: RefreshKey = RefreshKey.QUESTS

    companion object {
        private const val TAG = "QuestRepositoryImpl"
        /**
         * A non-forced refresh for the same user within this many milliseconds of the last success
         * is skipped.
         */
        const val FRESHNESS_MS = 30_000L
        /**
         * Snapshot key whose stored JSON observeEventTitles parses for event ids and titles.
         */
        const val EVENTS_SNAPSHOT_KEY = "events_current"
    }

    /**
     * The three fields below record the last successful refresh and are read by the freshness
     * check in refreshQuests; lastSuccessRows is the number of rows that refresh wrote.
     */
    private var lastSuccessAt: Long = 0L
    private var lastSuccessRows: Int = 0
    private var lastSuccessUser: String? = null
    /**
     * Every timestamp in this class is read through this function, so tests can replace it.
     */
    @VisibleForTesting
    internal var clock: () -> Long = { System.currentTimeMillis() }

    /**
     * Serializes refreshQuests, so two refreshes cannot interleave their table writes or their
     * updates of the lastSuccess fields.
     */
    private val refreshMutex = Mutex()
    /**
     * Each fetch and each successful claim takes the next value, so comparing two values shows
     * which of them started later.
     */
    private val operationSeq = AtomicLong(0L)
    /**
     * Maps a quest id to the counter value of its successful claim; read and pruned by
     * applyQuestsResponse.
     */
    private val recentClaims = ConcurrentHashMap<String, Long>()

    /**
     * Day info from the latest response; set to null when the user changes.
     */
    private val _day = MutableStateFlow<DayInfo?>(null)
    override val day: StateFlow<DayInfo?> = _day.asStateFlow()

    private val currentUid: Flow<String?> get() = currentUser.userId

    /**
     * Reports whether the table still holds this user's rows. A read error returns false, so the
     * refresh goes ahead instead of trusting the cache.
     */
    private suspend fun isCacheIntact(userId: String): Boolean {
        // Nothing was stored by the last refresh, so an empty table is expected.
        if (lastSuccessRows == 0) return true
        return try {
            // If the rows were removed elsewhere during the freshness window, this returns false
            // and the next refresh fetches again.
            questDao.getQuestsByUserOnce(userId).isNotEmpty()
        } catch (e: Exception) {
            Log.w(TAG, "Failed to check quest cache", e)
            false
        }
    }

    // ── Observation ──────────────────────────────────────────────────

    override fun observeQuests(): Flow<List<QuestV2>> =
        currentUid.flatMapLatest { uid ->
            if (uid != null) questDao.getQuestsByUser(uid).map { entities -> entities.map { QuestV2Mapper.fromEntity(it, gson) } }
            else flowOf(emptyList())
        }.catch { e ->
            Log.w(TAG, "Failed to read quests", e); emit(emptyList())
        }

    /**
     * Emits only when the found quest differs by equals from the previous value, including a
     * change to or from null.
     */
    override fun observeQuest(questId: String): Flow<QuestV2?> =
        observeQuests().map { list -> list.find { it.id == questId } }.distinctUntilChanged()

    /**
     * Follows the current user through flatMapLatest. A null user or a read error gives an empty
     * list.
     */
    override fun observePendingWorkouts(): Flow<List<PendingWorkout>> =
        currentUid.flatMapLatest { uid ->
            if (uid == null) {
                flowOf(emptyList())
            } else {
                activityDao.getPending(uid, 0L).map { value ->
                    value.map { entity ->
                        PendingWorkout(
                            entity.activityType,
                            entity.durationMin,
                            entity.durationSec,
                            entity.repetitions,
                            entity.rpe,
                            entity.timestamp
                        )
                    }
                }
            }
        }.catch { e ->
            Log.w(TAG, "Failed to read pending workouts", e)
            emit(emptyList())
        }

    // ── Refresh ──────────────────────────────────────────────────────

    override suspend fun refresh(force: Boolean) {
        // Refresh entry point used by the refresh coordinator; a failure is only logged here.
        val result = refreshQuests(force = force)
        if (result is ApiResult.Err) Log.w(TAG, "Quests refresh failed: ${result.error.kind} ${result.error.code}")
    }

    override suspend fun refreshQuests(force: Boolean): ApiResult<Unit> = refreshMutex.withLock {
        // Without a user id, the call returns UNAUTHORIZED and makes no network call.
        val userId = currentUser.resolveUserId()
            ?: return@withLock ApiResult.Err(ApiError(ApiError.Kind.UNAUTHORIZED, null, null, null))

        // Example: same user, last success at 100000, clock at 120000, so 20000 is below 30000; if
        // the cache is intact, Ok is returned without a fetch.
        if (!force && userId == lastSuccessUser && clock() - lastSuccessAt < FRESHNESS_MS && isCacheIntact(userId)) {
            return@withLock ApiResult.Ok(Unit)
        }
        // A different user: drop the previous user's day so it is not shown before this response
        // arrives.
        if (userId != lastSuccessUser) _day.value = null

        // Taken before the request, so any claim that succeeds while the request is running gets a
        // larger number.
        val fetchSeq = operationSeq.incrementAndGet()
        // The bus hold sequence is read under the bus lock at fetch time and passed to release
        // once the response is applied.
        val holdSeqAtFetch = synchronized(rewardEventBus.lock) { rewardEventBus.holdSequence }

        val result = apiCall(gson, gate) { questApi.getQuests() }
        when (result) {
            is ApiResult.Ok -> {
                // The user changed while the request was running: the response is dropped
                // unwritten, and the lastSuccess fields keep their old values.
                if (currentUser.resolveUserId() != userId) return@withLock ApiResult.Ok(Unit)
                val dto = result.value
                val writtenCount = applyQuestsResponse(userId, dto, fetchSeq, holdSeqAtFetch)

                // Recorded so isCacheIntact can tell whether an empty table is expected.
                lastSuccessRows = writtenCount
                lastSuccessAt = clock()
                lastSuccessUser = userId
                ApiResult.Ok(Unit)
            }
            is ApiResult.Err -> result
        }
    }

    /**
     * Parse quests, skip recently-claimed ones.
     */
    private suspend fun applyQuestsResponse(
        userId: String,
        dto: QuestsResponseDto,
        fetchSeq: Long,
        holdSeqAtFetch: Long,
    ): Int {
        // One timestamp for every entity, including completion times forced below.
        val now = clock()
        // Claims numbered above fetchSeq happened after this fetch started, so the server list may
        // predate them. Example: the fetch took 5 and q1's claim took 6, so q1 stays COMPLETED
        // even if the server still lists it as active.
        val activeClaimIds = recentClaims
            .filterValues { it > fetchSeq }.keys

        // Blank ids are dropped before indexing, so each index is the quest's position among the
        // kept quests.
        val rawEntities = dto.quests.orEmpty()
            .filter { it.id.isNotBlank() }
            .mapIndexed { index, quest -> QuestV2Mapper.toEntity(quest, userId, index, gson, now) }
            .map { entity ->
                if (entity.id in activeClaimIds && entity.status != "COMPLETED") {
                    entity.copy(status = "COMPLETED", completedAt = entity.completedAt ?: now)
                } else entity
            }

        // Writes the whole parsed set for this user in one call.
        questDao.replaceWithReviveDedup(userId, rawEntities)
        // Claims numbered below this fetch are reflected in the server's answer and are removed.
        // Newer ones stay so later fetches still protect them.
        recentClaims.entries.removeIf { it.value < fetchSeq }

        // Day + time zone from server
        val dayInfo = QuestV2Mapper.day(dto.day)
        // A response without day data leaves the previous day value in place.
        if (dayInfo != null) {
            _day.value = dayInfo
            // A failure to store the time zone is logged and does not fail the refresh.
            dayInfo.timeZone?.let { tz ->
                try { userDao.updateTimeZoneLive(userId, tz) } catch (e: Exception) { Log.w(TAG, "Failed to store time zone", e) }
            }
        }

        val rewardEvents = QuestNotificationMapper.toRewardEvents(dto.notifications)
        if (rewardEvents.isNotEmpty()) rewardEventBus.offerBatch(rewardEvents)
        // Called whether or not any events were offered.
        rewardEventBus.release(holdSeqAtFetch)

        // The count includes entities whose status was forced to COMPLETED.
        return rawEntities.size
    }

    // ── Claim (server → quests → rewards) ────────────────────────────

    private fun outcome(quest: QuestV2, dto: ClaimQuestResponseDto, newLevel: Int?) = QuestClaimOutcome(
        claimId = dto.claimId,
        xpAwarded = dto.xpAwarded ?: 0,
        items = QuestNotificationMapper.claimEvent(quest, dto).items,
        completion = DialogueMapper.toLines(dto.completion),
        newLevel = newLevel,
        eventCompleted = dto.eventCompleted != null,
    )

    override suspend fun claim(quest: QuestV2): ApiResult<QuestClaimOutcome> {
        // System quests are rejected locally, with the same error shape as a server not-found, and
        // no request is made.
        if (quest.isSystem) return ApiResult.Err(ApiError(ApiError.Kind.NOT_FOUND, 404, "QUEST_NOT_FOUND", null))
        val claimUid = currentUser.resolveUserId()
            ?: return ApiResult.Err(ApiError(ApiError.Kind.UNAUTHORIZED, null, null, null))

        val result = apiCall(gson, gate, true) { questApi.claimQuestReward(quest.id) }
        return when (result) {
            is ApiResult.Err -> {
                // A not-found or HTTP 400 answer is reported to the refresh coordinator as an own
                // write; any other error is returned unchanged.
                if (result.error.kind == ApiError.Kind.NOT_FOUND ||
                    result.error.http == 400) refreshCoordinator.afterOwnWrite(OwnWrite.QUEST_CLAIM)
                result
            }
            is ApiResult.Ok -> {
                val dto = result.value
                // Recorded before any local write, with a number above any fetch already in
                // flight, so that fetch's apply keeps the quest COMPLETED.
                recentClaims[quest.id] = operationSeq.incrementAndGet()

                // The user changed during the request: return the outcome with no local writes, no
                // rewards and no level.
                if (currentUser.resolveUserId() != claimUid) {
                    return ApiResult.Ok(outcome(quest, dto, null))
                }

                // Inline user state update (level/energy)
                var newLevel: Int? = null
                dto.newUserState?.let { userState ->
                    if (userState.id.isNotBlank()) {
                        // Read before the update so a level rise can be detected. Example: stored
                        // 4 and returned 5 gives newLevel 5; with no stored level, no level-up is
                        // reported.
                        val preClaimLevel = userStateSynchronizer.storedLevel(userState.id)
                        userStateSynchronizer.updateUserStateFromDto(userState)
                        EnergyMapper.toSnapshot(userState.energy)?.let { userStateSynchronizer.updateEnergy(userState.id, it) }
                        if (preClaimLevel != null && userState.level > preClaimLevel) newLevel = userState.level
                    }
                }

                // Achievements
                val newAchievements = dto.newAchievements.orEmpty()
                if (newAchievements.isNotEmpty()) {
                    userStateSynchronizer.handleNewAchievements(newAchievements.map { ActivityMapper.achievementDtoToDomain(it) })
                }

                // Mark quest COMPLETED locally (optimistic)
                try { questDao.updateQuestStatus(quest.id, "COMPLETED", clock()) } catch (e: Exception) { Log.w(TAG, "Failed to mark quest completed locally", e) }

                // ── Offer rewards ────────────────────────────────────
                if (currentUser.resolveUserId() != claimUid) {
                    // Checked again after the suspending writes, so rewards are never queued for a
                    // user who is no longer current.
                    return ApiResult.Ok(outcome(quest, dto, newLevel))
                }
                val claimEvent = QuestNotificationMapper.claimEvent(quest, dto)
                // One batch holds the claim event, the unlocked achievements, the awarded items
                // and, when the level rose, a level-up event.
                rewardEventBus.offerBatch({
                    add(claimEvent)
                    addAchievements(newAchievements.map { achievement ->
                        AchievementV2Mapper.fromUnlocked(achievement)
                    })
                    addItems(quest.title, ItemMapper.toItemRefs(dto.itemsAwarded))
                    newLevel?.let { add(RewardEvent.LevelUp(it)) }
                }, false)

                // Runs only after the local writes and rewards are done.
                refreshCoordinator.afterOwnWrite(OwnWrite.QUEST_CLAIM)
                ApiResult.Ok(outcome(quest, dto, newLevel))
            }
        }
    }

    // ── History ──────────────────────────────────────────────────────

    override suspend fun history(
        cursor: String?, limit: Int, category: String?, chapter: String?,
    ): ApiResult<QuestHistoryPage> {
        val result = apiCall(gson, gate) {
            // The page size is clamped: 0 becomes 1 and 120 becomes 50.
            questApi.getQuestHistory(limit.coerceIn(1, 50), cursor, category, chapter)
        }
        // A blank next cursor becomes null, marking the last page.
        return when (result) {
            is ApiResult.Err -> result
            is ApiResult.Ok -> ApiResult.Ok(QuestHistoryPage(
                items = result.value.items.orEmpty().map { QuestV2Mapper.historyEntry(it) },
                nextCursor = result.value.nextCursor?.takeIf { it.isNotBlank() },
            ))
        }
    }

    // ── Room query helpers ───────────────────────────────────────────

    suspend fun getActiveQuestCount(userId: String): Int = userRepository.getActiveQuestCount(userId)

    /**
     * Delegates to UserRepository, which reads a different model than the QuestV2 flows above.
     */
    override fun getUserQuestsFlow(userId: String): Flow<List<Quest>> = userRepository.getUserQuestsFlow(userId)

    suspend fun startQuest(questId: String, userId: String) = userRepository.startQuest(questId, userId)

    suspend fun deleteQuest(questId: String) { userRepository.deleteQuest(questId) }

    suspend fun updateQuestProgress(performedLog: ActivityLog) {}

    suspend fun updateQuestStatus(questId: String, newStatus: QuestStatus) {
        userRepository.updateQuestStatus(questId, newStatus)
    }

    suspend fun ensureDailyQuestSet(user: User) { fetchQuestsFromServer(user.uid) }

    /**
     * The forced refresh resolves the current user itself; the returned count is the number of
     * rows then stored for the given userId. Cancellation is rethrown so it is not turned into a
     * failure result.
     */
    override suspend fun fetchQuestsFromServer(userId: String): Result<Int> {
        return try {
            when (val r = refreshQuests(force = true)) {
                is ApiResult.Ok -> Result.success(questDao.getQuestsByUserOnce(userId).size)
                is ApiResult.Err -> Result.failure(Exception(r.error.message ?: "Не удалось загрузить квесты"))
            }
        } catch (e: CancellationException) { throw e }
        catch (e: Exception) { Log.e(TAG, "Network error fetching quests", e); Result.failure(e) }
    }

    // ── Event titles ─────────────────────────────────────────────────

    override fun observeEventTitles(): Flow<Map<String, String>> =
        currentUid.flatMapLatest { uid ->
            if (uid != null) snapshotDao.observe(uid, EVENTS_SNAPSHOT_KEY) else flowOf(null)
        }.map { snapshot -> parseEventTitles(snapshot?.json) }
            .catch { emit(emptyMap()) }

    /**
     * Expects an object whose "events" array holds objects with "id" and "title". Entries that
     * lack either or have a blank value are skipped, a repeated id keeps its last title, and
     * malformed JSON gives an empty map.
     */
    private fun parseEventTitles(json: String?): Map<String, String> {
        if (json.isNullOrBlank()) return emptyMap()
        return try {
            val obj = JsonParser.parseString(json) as? JsonObject ?: return emptyMap()
            val events = obj.get("events") as? JsonArray ?: return emptyMap()
            events.mapNotNull { element ->
                val value = element as? JsonObject ?: return@mapNotNull null
                // asString also returns number and boolean primitives as text, so a numeric id is
                // still kept.
                val id = (value.get("id") as? JsonPrimitive)?.asString
                val title = (value.get("title") as? JsonPrimitive)?.asString
                if (id.isNullOrBlank() || title.isNullOrBlank()) null else id to title
            }.toMap()
        } catch (_: Exception) { emptyMap() }
    }
}

package com.tordabex.name.data.repository

import android.util.Log
import com.tordabex.name.data.mapper.v2.AchievementV2Mapper
import com.tordabex.name.data.remote.api.AchievementsSeenRequest
import com.tordabex.name.data.remote.api.AckApi
import com.tordabex.name.data.remote.api.AckIdsRequest
import com.tordabex.name.data.remote.api.InboxReadRequest
import com.tordabex.name.data.remote.api.ItemsReadRequest
import com.tordabex.name.database.dao.InventoryDao
import com.tordabex.name.database.dao.PendingAckDao
import com.tordabex.name.database.dao.UserAchievementDao
import com.tordabex.name.database.entities.PendingAckEntity
import com.tordabex.name.push.InboxAck
import com.tordabex.name.refresh.RefreshKey
import com.tordabex.name.refresh.RefreshTarget
import com.tordabex.name.repository.AuthRepository
import com.tordabex.name.rewards.AckKind
import com.tordabex.name.rewards.AckSink
import com.tordabex.name.rewards.RewardEventBus
import retrofit2.Response
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Local-first server acknowledgements.
 *
 * Every ack is first applied locally, stored durably in Room, and then flushed to the
 * server. Rows are keyed `(userId, kindEnumName, ref)`; the kind decides the endpoint.
 *
 * Flush triage: 2xx → delete · 401/426/429/5xx/network → keep and bump attempts ·
 * other 4xx → drop.
 *
 * Flush order: quest notifications → achievements seen → items read → inbox read.
 *
 * [achievementDao], [inventoryDao] and [inboxBadge] are optional: a missing one simply
 * skips the matching local projection or badge update.
 */
@Singleton
class PendingAckRepository @Inject constructor(
    private val dao: PendingAckDao,
    private val api: AckApi,
    private val authRepository: AuthRepository,
    private val rewardEventBus: Provider<RewardEventBus>,
    private val achievementDao: UserAchievementDao? = null,
    private val inventoryDao: InventoryDao? = null,
    private val inboxBadge: InboxBadgeStore? = null
) : AckSink, RefreshTarget {

    /**
     * Wall clock for enqueue times and the item read stamp — replaceable so tests can
     * drive it deterministically.
     */
    internal var clock: () -> Long = System::currentTimeMillis

    override val refreshKey: RefreshKey = RefreshKey.ACKS

    /** Serializes flushes so the same rows are never sent twice at once. */
    private val mutex = Mutex()

    companion object {
        /** Ref that stands for every item of a kind (bulk ack). */
        const val ALL_REF = "*"

        const val MAX_ATTEMPTS = 20

        /** Ack calls never carry more than this many refs. */
        const val CHUNK_SIZE = 100

        private const val READ_LIMIT = 1000

        /** 4xx statuses that keep the row instead of dropping it. */
        private val KEEP_ON_4XX = setOf(401, 426, 429)

        private const val TAG = "PendingAckRepository"
    }

    /** The local projection of an ack, applied eagerly so callers see no lag. */
    private suspend fun applyLocally(userId: String, kind: AckKind, ref: String) {
        try {
            when (kind) {
                AckKind.ACHIEVEMENT_SEEN -> {
                    if (ref == ALL_REF) {
                        achievementDao?.markAllSeen(userId)
                    } else {
                        achievementDao?.markSeen(listOf(ref), userId)
                    }
                }
                AckKind.ITEM_READ -> {
                    inventoryDao?.markRead(listOf(ref), clock(), userId)
                }
                // These kinds have no local projection. The inbox badge changes only from a
                // successful server reply in inboxRead.
                AckKind.QUEST_NOTIFICATION, AckKind.INBOX_READ -> Unit
            }
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            // Local projection is best-effort — the durable ack is still enqueued.
            Log.w(TAG, "Failed to apply $kind locally", e)
        }
    }

    /**
     * 2xx → DONE (delete). 400..499 except [KEEP_ON_4XX] → DROP. Everything else
     * → RETRY (attempts bump).
     */
    private fun classify(response: Response<*>): Outcome = when (val code = response.raw().code) {
        in 200..299 -> Outcome.DONE
        in 400..499 -> if (code in KEEP_ON_4XX) Outcome.RETRY else Outcome.DROP
        else -> Outcome.RETRY
    }

    private suspend fun flushAchievementsSeen(userId: String): FlushReport {
        val rows = dao.due(userId, AckKind.ACHIEVEMENT_SEEN.name)
        if (rows.isEmpty()) return FlushReport.EMPTY
        val hasAll = rows.any { it.ref == ALL_REF }
        // When a bulk row is present, every row of the group, including single-slug rows, shares
        // the one call's outcome. They are all deleted on success or all retry-bumped together.
        return if (hasAll) {
            // Any queued bulk collapses the whole group into ONE all=true call.
            send(rows) { api.markAchievementsSeen(AchievementsSeenRequest(all = true)) }
        } else {
            // Example: 250 due rows make three calls of 100, 100 and 50. Each chunk is triaged on
            // its own, and the reports are summed.
            rows.chunked(CHUNK_SIZE).fold(FlushReport.EMPTY) { acc, chunk ->
                acc + send(chunk) {
                    api.markAchievementsSeen(AchievementsSeenRequest(ids = chunk.map { it.ref }))
                }
            }
        }
    }

    /**
     * Sends read item ids in chunks; unlocks echoed by a successful reply are
     * published to the reward bus.
     */
    private suspend fun flushItemsRead(userId: String): FlushReport {
        val rows = dao.due(userId, AckKind.ITEM_READ.name)
        if (rows.isEmpty()) return FlushReport.EMPTY
        return rows.chunked(CHUNK_SIZE).fold(FlushReport.EMPTY) { acc, chunk ->
            acc + send(chunk) {
                val response = api.markItemsRead(ItemsReadRequest(chunk.map { it.ref }))
                val unlocks = response.body()?.data?.newAchievements
                // Unlocks are published only for a 2xx reply with a non-empty list. The rows are
                // still triaged from the same response by send.
                if (response.isSuccessful && !unlocks.isNullOrEmpty()) {
                    rewardEventBus.get().offerAchievements(unlocks.map(AchievementV2Mapper::fromUnlocked))
                }
                response
            }
        }
    }

    private suspend fun flushQuestNotifications(userId: String): FlushReport {
        val rows = dao.due(userId, AckKind.QUEST_NOTIFICATION.name)
        if (rows.isEmpty()) return FlushReport.EMPTY
        // Non-numeric refs can never be sent, so they are dropped.
        val (valid, invalid) = rows.partition { it.ref.toLongOrNull() != null }
        var report = FlushReport.EMPTY
        if (invalid.isNotEmpty()) {
            dao.delete(invalid.map { it.id })
            // Deleted invalid rows count as dropped, so the report still accounts for every due
            // row.
            report += FlushReport(sent = 0, dropped = invalid.size, retained = 0)
        }
        return valid.chunked(CHUNK_SIZE).fold(report) { acc, chunk ->
            acc + send(chunk) {
                api.ackQuestNotifications(AckIdsRequest(chunk.map { it.ref.toLong() }))
            }
        }
    }

    private suspend fun flushInboxRead(userId: String): FlushReport {
        val rows = dao.due(userId, AckKind.INBOX_READ.name)
        if (rows.isEmpty()) return FlushReport.EMPTY
        // Refs that are neither the bulk ref nor a valid event id are dropped.
        val (valid, invalid) = rows.partition { it.ref == ALL_REF || InboxAck.REF.matches(it.ref) }
        var report = FlushReport.EMPTY
        if (invalid.isNotEmpty()) {
            dao.delete(invalid.map { it.id })
            report += FlushReport(sent = 0, dropped = invalid.size, retained = 0)
        }
        if (valid.isEmpty()) return report
        val hasAll = valid.any { it.ref == ALL_REF }
        // Invalid rows were already deleted above, so only valid rows ride on the single all=true
        // call and share its outcome.
        return if (hasAll) {
            report + send(valid) { inboxRead(userId, InboxReadRequest(all = true)) }
        } else {
            valid.chunked(CHUNK_SIZE).fold(report) { acc, chunk ->
                acc + send(chunk) {
                    inboxRead(userId, InboxReadRequest(ids = chunk.map { it.ref.toLong() }))
                }
            }
        }
    }

    /**
     * A `/inbox/read` round-trip that also seeds the [InboxBadgeStore] from its own
     * response, at the badge stamp taken BEFORE the call.
     */
    internal suspend fun inboxRead(userId: String, request: InboxReadRequest): Response<*> {
        // The badge stamp is read before the request is sent, so the unread count from this reply
        // is recorded as of when it was asked for. Without a badge store the stamp is 0 and
        // nothing is set.
        val stamp = inboxBadge?.stamp() ?: 0L
        val response = api.markInboxRead(request)
        val unread = response.body()?.data?.unreadCount
        if (response.isSuccessful && unread != null) {
            inboxBadge?.set(userId, unread, stamp)
        }
        return response
    }

    /**
     * Calls [call] and triages the outcome, deleting or retry-bumping the rows.
     * Request errors count as RETRY; cancellation is rethrown.
     */
    private suspend fun send(
        rows: List<PendingAckEntity>,
        call: suspend () -> Response<*>,
    ): FlushReport {
        val outcome = try {
            classify(call())
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            Log.w(TAG, "Ack request failed (${e.javaClass.simpleName}), will retry")
            Outcome.RETRY
        }
        // Every row in the batch gets the same fate: deleted on DONE or DROP, or marked for retry
        // on RETRY.
        val ids = rows.map { it.id }
        return when (outcome) {
            Outcome.DONE -> {
                dao.delete(ids)
                FlushReport(sent = rows.size, dropped = 0, retained = 0)
            }
            Outcome.DROP -> {
                dao.delete(ids)
                FlushReport(sent = 0, dropped = rows.size, retained = 0)
            }
            Outcome.RETRY -> {
                dao.markRetry(ids)
                FlushReport(sent = 0, dropped = 0, retained = rows.size)
            }
        }
    }

    /**
     * [AckSink] seam for screen callers: resolves the current user, then [enqueue]s with
     * the immediate best-effort flush.
     */
    override suspend fun ack(kind: AckKind, ref: String) = enqueue(kind, ref, flushNow = true)

    /** Resolves the current user then [enqueueFor]. */
    suspend fun enqueue(kind: AckKind, ref: String, flushNow: Boolean = true) {
        // With no current user the ack is neither applied locally nor enqueued, and the call
        // returns silently.
        val userId = authRepository.resolveCurrentUserId() ?: return
        enqueueFor(userId, kind, ref)
        if (flushNow) {
            // Best-effort: a failed immediate flush is not an error — the durable row
            // waits for the next flush.
            try {
                flush(userId)
            } catch (ce: CancellationException) {
                throw ce
            } catch (e: Exception) {
                Log.w(TAG, "Immediate ack flush failed, will retry later", e)
            }
        }
    }

    /**
     * Enqueue for callers that already hold the concrete user — the local projection,
     * then the durable row. [flush] is a separate step.
     */
    suspend fun enqueueFor(userId: String, kind: AckKind, ref: String) {
        // The local projection runs before the insert. A failure here is logged inside
        // applyLocally and never blocks the durable row.
        applyLocally(userId, kind, ref)
        // The row id comes from (userId, kind, ref), so repeating the same ack produces the same
        // id rather than a new key.
        dao.insert(
            PendingAckEntity(
                id = PendingAckEntity.rowId(userId, kind.name, ref),
                userId = userId,
                kind = kind.name,
                ref = ref,
                createdAt = clock(),
                attempts = 0
            )
        )
    }

    /** Resolves the current user then [flush]. */
    suspend fun flush(): FlushReport {
        val userId = authRepository.resolveCurrentUserId() ?: return FlushReport.EMPTY
        return flush(userId)
    }

    /** [force] is ignored: flushing the queue is the refresh. */
    override suspend fun refresh(force: Boolean) = flush().let { }

    /**
     * Replays every pending ack for [userId] in the canonical order (quest → seen →
     * items → inbox-read) under the mutex. Prunes the queue when any row was retained.
     */
    suspend fun flush(userId: String): FlushReport = mutex.withLock {
        // Groups run one after another under the mutex. send turns request failures into RETRY, so
        // a failing group does not stop the later ones.
        val quest = flushQuestNotifications(userId)
        val seen = flushAchievementsSeen(userId)
        val items = flushItemsRead(userId)
        val inbox = flushInboxRead(userId)

        val total = FlushReport.EMPTY + quest + seen + items + inbox
        // Pruning runs only when at least one row was kept for retry. A flush where every row was
        // sent or dropped leaves the queue untouched.
        if (total.retained > 0) dao.prune(userId)
        total
    }

    data class FlushReport(
        val sent: Int,
        val dropped: Int,
        val retained: Int,
    ) {
        /**
         * Field-wise sum, so the group reports can be folded into one total starting from EMPTY.
         */
        operator fun plus(other: FlushReport) = FlushReport(
            sent = sent + other.sent,
            dropped = dropped + other.dropped,
            retained = retained + other.retained
        )

        companion object {
            val EMPTY = FlushReport(0, 0, 0)
        }
    }

    enum class Outcome { DONE, DROP, RETRY }
}

package com.tordabex.name.rewards

import android.util.Log
import com.tordabex.name.domain.model.AchievementV2
import com.tordabex.name.domain.model.ItemRef
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Queues the app's reward popups (quests, achievements, items), de-duplicates them and exposes
 * the one currently shown.
 *
 * Thread-safe via a single lock; flows are exposed for UI consumption.
 */
class RewardEventBus(
    private val ackSink: AckSink,
) {
    /**
     * SupervisorJob keeps one failed ack or release coroutine from cancelling the others launched
     * on this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val holdTimeoutMs = 10_000L

    internal data class Entry(
        val event: RewardEvent,
        val seq: Long,
        val holdToken: Long,
    )

    val lock = Any()

    private var sequence = 0L

    internal val queue = ArrayList<Entry>()
    /**
     * The access-ordered LinkedHashMap evicts the least recently touched key once it holds more
     * than 256. An evicted key no longer blocks a duplicate.
     */
    internal val shownKeys: MutableSet<String> =
        Collections.newSetFromMap(object : LinkedHashMap<String, Boolean>(16, 0.75f, true) {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Boolean>?) =
                size > 256
        })
    // Item IDs already shipped by a queued or shown card. Used to drop duplicate item-drop
    // popups for those IDs.
    private val itemsInCards: MutableSet<String> =
        Collections.newSetFromMap(object : LinkedHashMap<String, Boolean>(16, 0.75f, true) {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Boolean>?) =
                size > 256
        })
    // Quest keys whose completion card is already queued/shown. A bare milestone for that quest
    // is dropped instead of shown, but is still acknowledged.
    private val completedQuests: MutableSet<String> =
        Collections.newSetFromMap(object : LinkedHashMap<String, Boolean>(16, 0.75f, true) {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Boolean>?) =
                size > 256
        })
    // Events suppressed while holding the lock; offerBatch acknowledges them after the lock is
    // released.
    private val droppedLocked = ArrayList<RewardEvent>()

    internal val _current = MutableStateFlow<RewardEvent?>(null)
    val current: StateFlow<RewardEvent?> = _current.asStateFlow()

    private val _queuedCount = MutableStateFlow(0)
    val queuedCount: StateFlow<Int> = _queuedCount.asStateFlow()

    /**
     * seq breaks ties, so events of the same rank come out first-in, first-out.
     */
    private val ORDER =
        compareBy<Entry>({ it.event.rank }, { it.seq })

    // ---- Holding: events of a held batch stay in the queue until holdTimeoutMs elapses.
    var holdSequence = 0L
        private set

    /**
     * Scoped context for one offerBatch call. Events added through it carry the batch's
     * hold token.
     */
    inner class Batch internal constructor(val holdToken: Long) {
        /** Offer one event with the batch's hold token. */
        fun add(event: RewardEvent) {
            offerLocked(event, holdToken)
        }

        /** Accept achievement events. Backfills are merged into one summary; the rest are offered normally. */
        fun addAchievements(achievements: List<AchievementV2>) {
            if (achievements.isEmpty()) return

            val backfills = ArrayList<AchievementV2>()
            val normal = ArrayList<AchievementV2>()
            for (a in achievements) {
                if (a.isBackfill) backfills += a else normal += a
            }

            for (a in normal) {
                offerLocked(RewardEvent.AchievementUnlocked(a), holdToken)
            }

            if (backfills.isEmpty()) return
            // One global catch-up summary, never one unlocked-popup per old achievement.
            val carrierIndex = queue.indexOfFirst { it.event is RewardEvent.BackfillSummary }
            if (carrierIndex >= 0) {
                val carrier = queue[carrierIndex].event as RewardEvent.BackfillSummary
                // Merge into the already queued summary.
                val mergedEntries =
                    (carrier.ids.zip(carrier.titles) + backfills.map { it.id to it.title })
                    .distinctBy { it.first }
                // The summary keeps its original seq and holdToken, so its queue position and hold
                // state do not change.
                val retained = queue[carrierIndex]
                queue[carrierIndex] =
                    retained.copy(
                        event =
                            RewardEvent.BackfillSummary(
                                mergedEntries.map { it.first },
                                mergedEntries.map { it.second }
                            )
                    )
            } else {
                // The queue has no summary here, so this only matches a current event or a
                // shownKeys entry with key "backfill". In that case the new backfills are not
                // queued.
                if (isKnownLocked("backfill")) return
                val merged = backfills.distinctBy { it.id }
                queue += Entry(
                    RewardEvent.BackfillSummary(merged.map { it.id }, merged.map { it.title }),
                    sequence++,
                    holdToken
                )
            }
        }

        /**
         * Offer one item-drop popup per distinct item id. The optional [grantedItemLabel]
         * overrides the item's own source title.
         */
        fun addItems(
            grantedItemLabel: String?,
            items: List<ItemRef>
        ) {
            // Items without an itemId are skipped. Repeated ids give a single popup.
            val candidates = items.filter { it.itemId != null }.distinctBy { it.itemId }
            for (item in candidates) {
                offerLocked(
                    RewardEvent.ItemDropped(
                        item = item,
                        sourceTitle = grantedItemLabel ?: item.sourceTitle,
                    ),
                    holdToken,
                )
            }
        }
    }

    fun offerAchievements(achievements: List<AchievementV2>) {
        if (achievements.isEmpty()) return
        // Achievements offered here are never held.
        offerBatch({ addAchievements(achievements) }, false)
    }

    /** Offers ready-made events (quest notifications) unheld. Returns whether any was queued. */
    fun offerBatch(events: List<RewardEvent>): Boolean =
        offerBatch({ events.forEach { offerLocked(it, holdToken) } }, false)

    /**
     * Runs [block] under the lock. With [hold], the events it adds stay held until
     * holdTimeoutMs has elapsed. Returns whether any event was queued.
     */
    fun offerBatch(
        block: Batch.() -> Unit,
        hold: Boolean,
    ): Boolean {
        var token = 0L
        var changed = false
        val dropped = synchronized(lock) {
            // Hold tokens start at 1; 0 marks an unheld batch.
            token = if (hold) ++holdSequence else 0L
            val sequenceBefore = sequence
            Batch(token).block()
            // Only new entries advance sequence. A batch that just merges into a queued summary,
            // or only removes or drops events, reports false.
            changed = sequence != sequenceBefore
            promoteLocked()
            if (droppedLocked.isEmpty()) {
                emptyList()
            } else {
                droppedLocked.toList().also { droppedLocked.clear() }
            }
        }
        dropped.forEach { acknowledge(it) }
        if (token > 0L) {
            // This timer is not cancelled by clear(). After a clear, release finds no matching
            // entries and changes nothing.
            scope.launch {
                delay(holdTimeoutMs)
                release(token)
            }
        }
        return changed
    }

    /** Marks a remote event as seen; item drops and level-ups have nothing to acknowledge. */
    fun acknowledge(event: RewardEvent) {
        val ack: Pair<AckKind, String> = when (event) {
            is RewardEvent.QuestCompleted ->
                event.notificationId?.let { AckKind.QUEST_NOTIFICATION to it.toString() }
            is RewardEvent.MilestoneReached -> AckKind.QUEST_NOTIFICATION to event.notificationId.toString()
            is RewardEvent.EventCompleted -> AckKind.QUEST_NOTIFICATION to event.notificationId.toString()
            is RewardEvent.AchievementUnlocked -> AckKind.ACHIEVEMENT_SEEN to event.achievement.id
            is RewardEvent.BackfillSummary -> AckKind.ACHIEVEMENT_SEEN to "*"
            is RewardEvent.ItemDropped,
            is RewardEvent.LevelUp -> null
        } ?: return
        scope.launch {
            try {
                ackSink.ack(ack.first, ack.second)
            } catch (e: Exception) {
                Log.w("RewardEventBus", "Failed to enqueue ack ${ack.first}", e)
            }
        }
    }

    fun release(token: Long) {
        synchronized(lock) {
            var releasedAny = false
            for (i in queue.indices) {
                val e = queue[i]
                // Tokens only grow, so releasing token N also frees any earlier batch still held
                // (1..N). Token 0 means never held and is left untouched.
                if (e.holdToken in 1..token) {
                    queue[i] = e.copy(holdToken = 0L)
                    releasedAny = true
                }
            }
            if (releasedAny) promoteLocked()
        }
    }

    internal fun promoteLocked() {
        if (_current.value == null) {
            // Only runs when nothing is shown. It takes the unheld entry with the lowest rank,
            // then the lowest seq. So a later QuestCompleted (rank 1) is shown before an earlier
            // MilestoneReached (rank 7).
            val next = queue.filter { it.holdToken == 0L }.minWithOrNull(ORDER)
            if (next != null) {
                queue.remove(next)
                _current.value = next.event
            }
        }
        updateCountLocked()
    }

    fun clear() {
        synchronized(lock) {
            queue.clear()
            shownKeys.clear()
            itemsInCards.clear()
            completedQuests.clear()
            droppedLocked.clear()
            _current.value = null
            updateCountLocked()
        }
    }

    private fun updateCountLocked() {
        _queuedCount.value = queue.size
    }

    private fun isKnownLocked(key: String): Boolean =
        key in shownKeys || _current.value?.key == key || queue.any { it.event.key == key }

    private fun questKeys(ref: String?, title: String): List<String> {
        // Example: ref " Q1 " and title "Slay" give ["ref:Q1", "title:Slay"]. A blank ref yields
        // only the title key. Quests match if either key matches.
        val refKey = ref?.trim()?.takeIf { it.isNotEmpty() }?.let { "ref:$it" }
        val titleKey = title.trim().takeIf { it.isNotEmpty() }?.let { "title:$it" }
        return listOfNotNull(refKey, titleKey)
    }

    private fun offerLocked(
        event: RewardEvent,
        holdToken: Long,
    ) {
        // Checked first, so an already-known event is neither queued nor acknowledged here.
        if (isKnownLocked(event.key)) return
        // Item drops whose itemId already ships with a card are not queued again.
        if (event is RewardEvent.ItemDropped) {
            val itemId = event.item.itemId
            if (itemId != null && itemsInCards.contains(itemId)) {
                return
            }
        }

        // A bare milestone for a quest whose completion card is already known is not shown,
        // but is still acknowledged.
        if (event is RewardEvent.MilestoneReached &&
            event.text.isNullOrBlank() &&
            event.items.isEmpty()) {
            val milestoneKeys = questKeys(event.questRef, event.questTitle)
            if (milestoneKeys.isNotEmpty() &&
                milestoneKeys.any(completedQuests::contains)) {
                shownKeys += event.key
                droppedLocked += event
                return
            }
        }
        // A completion card replaces any queued bare milestone of the same quest.
        if (event is RewardEvent.QuestCompleted) {
            val completedKeys = questKeys(event.questRef, event.title)
            completedQuests += completedKeys
            // Milestones with text or items are kept. Only bare ones are replaced by the
            // completion card.
            val staleMilestones = queue.filter { queued ->
                val milestone = queued.event as? RewardEvent.MilestoneReached
                milestone != null &&
                    milestone.text.isNullOrBlank() &&
                    milestone.items.isEmpty() &&
                    questKeys(milestone.questRef, milestone.questTitle).any(completedKeys::contains)
            }
            for (stale in staleMilestones) {
                queue.remove(stale)
                shownKeys += stale.event.key
                droppedLocked += stale.event
            }
        }

        // This runs after the known and suppression checks, so only events actually queued claim
        // their item ids.
        val itemIds = event.containedItemIds
        if (itemIds.isNotEmpty()) {
            itemsInCards.addAll(itemIds)
            // Drop any queued ItemDropped toasts whose itemId ships in
            // this card — the card already surfaces them.
            queue.removeAll { e ->
                val itemId = (e.event as? RewardEvent.ItemDropped)?.item?.itemId
                itemId != null && itemIds.contains(itemId)
            }
        }
        queue += Entry(event, sequence++, holdToken)
    }
}

// ---- Ranking and queue ordering ---------------------------------------
private val RewardEvent.rank: Int
    get() =
        when (this) {
            is RewardEvent.QuestCompleted -> 1
            is RewardEvent.BackfillSummary -> 2
            is RewardEvent.AchievementUnlocked -> 3
            is RewardEvent.ItemDropped -> 4
            is RewardEvent.EventCompleted -> 6
            is RewardEvent.MilestoneReached -> 7
            else -> 99
        }

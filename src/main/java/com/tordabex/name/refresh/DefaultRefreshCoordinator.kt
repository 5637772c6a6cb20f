package com.tordabex.name.refresh

import android.util.Log
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArraySet
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Single-flight, trailing-edge-debounced refresh dispatcher.
 *
 * Call sites fire [request]/[afterOwnWrite]/[afterSync] in fire-and-forget
 * style. Requests landing within [debounceMs] of each other are merged;
 * a key is refreshed hard if any of the merged requests asked for it hard.
 */
@Singleton
class DefaultRefreshCoordinator @Inject constructor(
    targets: Provider<Set<@JvmSuppressWildcards RefreshTarget>>,
) : RefreshCoordinator {

    /**
     * SupervisorJob keeps one failed flush from cancelling the scope and blocking later launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val injectedTargets: () -> Set<RefreshTarget> = { targets.get() }

    val lock = Any()
    val pending = HashMap<RefreshKey, Boolean>() // key -> "needs hard"
    var flushJob: Job? = null

    /** Targets registered at runtime; merged with the injected ones on each
     * flush, in registration order. */
    private val registered = CopyOnWriteArraySet<RefreshTarget>()

    @Volatile var questsWatched = false

    private val debounceMs: Long = 300

    override fun request(keys: List<RefreshKey>, hard: Boolean) {
        synchronized(lock) {
            // Hard is sticky until drained: false then true, or true then false, both leave true.
            for (k in keys) pending[k] = (pending[k] == true) || hard
            // An armed debounce already covers these keys: merged.
            if (flushJob?.isActive == true) return
            // Later requests do not restart this delay, so the flush fires 300 ms after the first
            // request of a window.
            flushJob = scope.launch {
                delay(debounceMs)
                flush()
            }
        }
    }

    override fun afterOwnWrite(write: OwnWrite, includeQuests: Boolean) {
        val keys = when (write) {
            OwnWrite.QUEST_CLAIM, OwnWrite.EVENT_JOIN ->
                listOf(RefreshKey.QUESTS, RefreshKey.HOME)
            OwnWrite.PROFILE_PATCH ->
                if (includeQuests) listOf(RefreshKey.QUESTS, RefreshKey.HOME)
                else listOf(RefreshKey.HOME)
            OwnWrite.EQUIP -> listOf(RefreshKey.HOME)
            OwnWrite.FRIENDS -> listOf(RefreshKey.FRIENDS, RefreshKey.HOME)
            OwnWrite.ACHIEVEMENTS_SEEN -> listOf(RefreshKey.ACKS)
        }
        // Own writes always ask for a hard refresh.
        request(keys, hard = true)
    }

    override fun afterSync(quests: Boolean, achievements: Boolean) {
        val keys = buildList {
            add(RefreshKey.HOME)
            if (quests) add(RefreshKey.QUESTS)
            if (achievements) add(RefreshKey.ACHIEVEMENTS)
        }
        request(keys, hard = true)
    }

    // Delay runs OUTSIDE the lock -- keep it that way
    private suspend fun flush() {
        // Snapshot and drain the pending keys in a fixed order.
        val batch = synchronized(lock) {
            // Clearing flushJob under the same lock as the drain matters: this coroutine stays
            // active while it refreshes, so a request arriving then would otherwise see an active
            // job, queue its keys and arm no new flush.
            pending.entries.map { it.key to it.value }
                .sortedWith(PendingOrderComparator())
                .also { pending.clear(); flushJob = null }
        }
        // A request with an empty key list still arms a flush, which ends here.
        if (batch.isEmpty()) return // nothing left to refresh
        // Targets are resolved on every flush; if the provider throws, only the registered ones
        // run.
        val targets = (try {
            injectedTargets()
        } catch (e: Exception) {
            Log.w("RefreshCoordinator", "Failed to resolve refresh targets", e)
            emptySet()
        } + registered)
            .distinct() // a target may be both injected and registered
        for ((key, hard) in batch) {
            for (target in targets) {
                if (target.refreshKey == key) {
                    try {
                        target.refresh(hard)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        Log.w("RefreshCoordinator", "Refresh of $key failed", e)
                    }
                }
            }
        }
    }
}

/** Drains pending keys in [RefreshKey] declaration order. */
private class PendingOrderComparator : Comparator<Pair<RefreshKey, Boolean>> {
    override fun compare(a: Pair<RefreshKey, Boolean>, b: Pair<RefreshKey, Boolean>): Int =
        a.first.ordinal.compareTo(b.first.ordinal)
}

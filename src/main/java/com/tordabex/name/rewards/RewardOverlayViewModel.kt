package com.tordabex.name.rewards

import androidx.lifecycle.ViewModel
import com.tordabex.name.domain.repository.IAchievementRepository
import com.tordabex.name.domain.repository.IQuestV2Repository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Dependencies for [RewardOverlay], exposing the reward event bus state.
 */
@HiltViewModel
class RewardOverlayViewModel @Inject constructor(
    val bus: RewardEventBus,
    val achievements: IAchievementRepository,
    val quests: IQuestV2Repository,
) : ViewModel() {
    val current = bus.current
    val queuedCount = bus.queuedCount

    /** Clears [event] from the current slot or the queue, records it as
     *  shown, and acknowledges it if it was still pending. */
    fun consumed(event: RewardEvent) {
        // Clearing, marking shown and promoting happen together under bus.lock, so no other lock
        // holder sees them half-done.
        val removed = synchronized(bus.lock) {
            val found = if (bus._current.value?.key == event.key) {
                bus._current.value = null
                true
            } else {
                bus.queue.removeAll { it.event.key == event.key }
            }
            bus.shownKeys.add(event.key)
            bus.promoteLocked()
            found
        }
        // Only a call that removed the event acknowledges it, so a repeated consume never
        // acknowledges twice.
        if (removed) {
            bus.acknowledge(event)
        }
    }

    /**
     * Suspends until a system prompt may appear: the first rewards load has run (at most
     * [timeoutMs]), [permissionFlow] is true and no reward has been shown or queued for [quietMs].
     */
    suspend fun awaitPermissionMoment(permissionFlow: Flow<Boolean>, quietMs: Long, timeoutMs: Long) =
        RewardOverlayPolicy.awaitPermissionMoment(FirstRewardsLoad(this), permissionFlow, current, queuedCount, quietMs, timeoutMs)
}

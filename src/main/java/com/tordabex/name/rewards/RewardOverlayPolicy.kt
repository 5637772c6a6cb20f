package com.tordabex.name.rewards

import android.util.Log
import com.tordabex.name.domain.model.ItemRef
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Policy for when the reward overlay may show and which inventory tab an
 * item hands off to.
 */
internal object RewardOverlayPolicy {

    /**
     * Waits for the first rewards load (bounded by [timeoutMs]), then until
     * the permission flag is set, no reward is current and the queue is
     * empty, and that state has held for [quietMs]. Any change during the
     * quiet window restarts the wait.
     */
    suspend fun awaitPermissionMoment(
        firstRewards: suspend () -> Unit,
        permissionFlow: Flow<Boolean>,
        current: StateFlow<RewardEvent?>,
        queuedCount: StateFlow<Int>,
        quietMs: Long,
        timeoutMs: Long,
    ) {
        // The timeout bounds only the first load, so a slow or hanging load cannot hold back the
        // overlay; the readiness wait below always runs afterwards.
        withTimeoutOrNull(timeoutMs) {
            try {
                firstRewards()
            } catch (ce: CancellationException) {
                // Rethrown so the timeout and caller cancellation still end the wait instead of
                // being logged as a load failure.
                throw ce
            } catch (e: Exception) {
                Log.w("RewardOverlay", "First rewards load failed", e)
            }
        }
        // Any emission from the three flows recomputes readiness; repeated equal values are
        // dropped below so they don't restart the delay.
        combine(current, queuedCount, permissionFlow) { event, queueCount, permissionAllowed ->
            permissionAllowed && event == null && queueCount == 0
        }
            .distinctUntilChanged()
            .transformLatest { quietAndReady ->
                if (quietAndReady) {
                    // transformLatest cancels this delay whenever readiness changes, so only an
                    // unbroken quiet period reaches emit.
                    delay(quietMs)
                    emit(Unit)
                }
            }
            .first()
    }

    /** LORE and COSMETIC items map to their own tab; every other item type
     *  maps to "QUEST". */
    @JvmStatic
    fun inventoryTab(ref: ItemRef): String = when (ref.itemType.uppercase()) {
        "COSMETIC" -> "COSMETIC"
        "LORE" -> "LORE"
        else -> "QUEST"
    }

    /**
     * Where an item card's action leads: an item put on automatically to the profile, which shows
     * it; a LORE item with an id to its page, to read it; any other item to its inventory tab.
     */
    @JvmStatic
    fun itemNav(ref: ItemRef): ItemNav = when {
        ref.autoEquippedSlot != null -> ItemNav.OpenProfile
        ref.itemId != null && ref.itemType.equals("LORE", ignoreCase = true) -> ItemNav.OpenItem(ref.itemId)
        else -> ItemNav.OpenInventory(inventoryTab(ref))
    }
}

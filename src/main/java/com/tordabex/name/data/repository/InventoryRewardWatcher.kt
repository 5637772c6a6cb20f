package com.tordabex.name.data.repository

import com.tordabex.name.rewards.RewardEventBus
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Watches the reward bus for rewards that hand out items and reports their ids, so the
 * inventory can be refreshed. The bus comes through a [Provider] and is resolved only once
 * watching starts.
 */
class InventoryRewardWatcher(
    private val bus: Provider<RewardEventBus>,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var job: Job? = null

    /** Starts watching; a second call keeps the first callback. */
    @Synchronized
    fun start(onGrant: suspend (List<String>) -> Unit) {
        if (job != null) return
        job = scope.launch {
            bus.get().current
                .filterNotNull()
                .map { it.containedItemIds }
                .filter { it.isNotEmpty() }
                .collect { onGrant(it) }
        }
    }
}

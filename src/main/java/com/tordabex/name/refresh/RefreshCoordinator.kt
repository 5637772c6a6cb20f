package com.tordabex.name.refresh

/**
 * Dispatches refresh requests to the [RefreshTarget]s; see [DefaultRefreshCoordinator].
 */
interface RefreshCoordinator {
    fun request(keys: List<RefreshKey>, hard: Boolean)

    fun afterOwnWrite(write: OwnWrite, includeQuests: Boolean = false)

    fun afterSync(quests: Boolean, achievements: Boolean)
}

package com.tordabex.name.refresh

/**
 * Dispatches refresh requests to the [RefreshTarget]s; see [DefaultRefreshCoordinator].
 */
interface RefreshCoordinator {
    fun request(keys: List<RefreshKey>, hard: Boolean)

    fun afterOwnWrite(write: OwnWrite, includeQuests: Boolean = false)

    fun afterSync(quests: Boolean, achievements: Boolean)

    /** Marks [key] stale: it is refreshed hard on the next flush. */
    fun invalidate(key: RefreshKey) = request(listOf(key), hard = true)
}

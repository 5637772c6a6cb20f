/*
 * A unit refreshed under its refreshKey through a suspending refresh(force).
 */
package com.tordabex.name.refresh

interface RefreshTarget {
    val refreshKey: RefreshKey

    suspend fun refresh(force: Boolean)
}

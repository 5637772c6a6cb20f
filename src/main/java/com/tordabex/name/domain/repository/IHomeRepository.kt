/*
 * Home screen data: five flows stream cached values, and refreshHome, the only suspending call,
 * returns a new snapshot as an ApiResult.
 */
package com.tordabex.name.domain.repository

import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.model.HomeLocalUser
import com.tordabex.name.domain.model.HomeLocalWorkout
import com.tordabex.name.domain.model.HomeSnapshot
import com.tordabex.name.domain.model.PendingEnergyEntry
import kotlinx.coroutines.flow.Flow

interface IHomeRepository {
    /** Снимок Главной. */
    fun observeHome(): Flow<HomeSnapshot?>

    fun observeLocalUser(): Flow<HomeLocalUser?>

    /**
     * An Int count that is never null, unlike the snapshot and user flows.
     */
    fun observeUnreadNotifications(): Flow<Int>

    fun observePending(): Flow<List<PendingEnergyEntry>>

    /** Недавние тренировки. */
    fun observeRecentWorkouts(): Flow<List<HomeLocalWorkout>>

    suspend fun refreshHome(force: Boolean): ApiResult<HomeSnapshot>
}

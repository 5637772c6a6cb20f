/*
 * Profile contract keyed by user id: getUser reads once and getUserFlow streams, while each
 * suspending write reports through Result. retryPending takes no id and returns nothing, unlike
 * syncPendingBodyMetrics.
 */
package com.tordabex.name.domain.repository

import com.tordabex.name.data.Avatar
import com.tordabex.name.data.ProfileSex
import com.tordabex.name.data.Stats
import com.tordabex.name.data.User
import kotlinx.coroutines.flow.Flow

interface IProfileRepository {
    suspend fun getUser(userId: String): User?

    fun getUserFlow(userId: String): Flow<User?>

    /**
     * Age, weight and height are nullable, so any of them may be missing.
     */
    suspend fun updateBodyMetrics(
        userId: String,
        age: Int?,
        sex: ProfileSex,
        weightKg: Double?,
        heightCm: Double?,
    ): Result<Unit>

    /**
     * Takes a whole User; the other writes take an id plus one part.
     */
    suspend fun updateUser(user: User): Result<Unit>

    suspend fun updateUserAvatar(userId: String, avatar: Avatar): Result<Unit>

    suspend fun updateUserStats(userId: String, stats: Stats): Result<Unit>

    suspend fun resetUserAccount(userId: String, avatar: Avatar): Result<Unit>

    suspend fun retryPending()

    suspend fun syncPendingBodyMetrics(userId: String): Result<Unit>
}

/*
 * Profile contract for the current user, with no id parameter: four flows stream cached values,
 * and the suspending calls return ApiResult, the two writes a ProfilePatchResult.
 */
package com.tordabex.name.domain.repository

import com.tordabex.name.data.Avatar
import com.tordabex.name.data.User
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.model.BodyChange
import com.tordabex.name.domain.model.ProfilePatchResult
import com.tordabex.name.domain.model.ServerProfile
import kotlinx.coroutines.flow.Flow

interface IProfileV2Repository {
    fun observeUser(): Flow<User?>

    fun observeClassSelected(): Flow<Boolean?>

    fun observeServerProfile(): Flow<ServerProfile?>

    fun observeBirthYear(): Flow<Int?>

    /**
     * Suspending. force is passed in as given.
     */
    suspend fun refreshProfile(force: Boolean): ApiResult<ServerProfile>

    /**
     * Takes the same Avatar type that IProfileRepository uses for updateUserAvatar and
     * resetUserAccount.
     */
    suspend fun selectClass(avatar: Avatar): ApiResult<ProfilePatchResult>

    /**
     * Sends one BodyChange instead of separate nullable fields.
     */
    suspend fun updateBody(change: BodyChange): ApiResult<ProfilePatchResult>
}

package com.tordabex.name.data.repository

import com.tordabex.name.repository.AuthRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Session userId for quests: uses authRepository auth state; [resolveUserId] delegates to
 * [AuthRepository.resolveCurrentUserId].
 * Emits immediately when userId is available (no delay()).
 */
class AuthQuestsUserSource(
    private val authRepository: AuthRepository,
) : QuestsUserSource {

    /**
     * Blank uids count as signed out. distinctUntilChanged stops repeated emissions of the same
     * user from restarting collectors.
     */
    override val userId: Flow<String?> =
        authRepository.currentUser
            .map { it?.uid?.takeIf { id -> id.isNotBlank() } }
            .distinctUntilChanged()

    override suspend fun resolveUserId(): String? = authRepository.resolveCurrentUserId()
}

package com.tordabex.name.data.repository

import kotlinx.coroutines.flow.Flow

/**
 * Resolves the active account id for on-device quest state.
 */
interface QuestsUserSource {

    val userId: Flow<String?>

    /**
     * This is a one-shot suspending lookup, whereas userId emits over time.
     */
    suspend fun resolveUserId(): String?
}

/*
 * Contract for one user's quests: a flow of the quest list and a server fetch whose Result carries
 * an Int.
 */
package com.tordabex.name.domain.repository

import com.tordabex.name.data.Quest
import kotlinx.coroutines.flow.Flow

interface IQuestRepository {
    fun getUserQuestsFlow(userId: String): Flow<List<Quest>>

    suspend fun fetchQuestsFromServer(userId: String): Result<Int>
}

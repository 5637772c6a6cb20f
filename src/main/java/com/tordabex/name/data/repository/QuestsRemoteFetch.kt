/*
 * Delegates fetching the quest list to the repository's questApi and returns the Retrofit response
 * unchanged.
 */
package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.QuestsResponseDto
import com.tordabex.name.data.remote.dto.ApiResponse

import retrofit2.Response

private class QuestsRemoteFetch(private val repository: QuestRepositoryImpl) {
    /** Fetches the quests through the quest API. */
    suspend fun fetch(): Response<ApiResponse<QuestsResponseDto>> {
        // Status and body are not checked here, so callers must handle unsuccessful responses.
        return repository.questApi.getQuests()
    }
}

/*
 * Captures one quest's reward claim as a suspend function; each invocation calls the claim
 * endpoint with the quest's id and returns the raw Retrofit response, unchecked.
 */
package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.ClaimQuestResponseDto
import com.tordabex.name.data.remote.dto.ApiResponse
import com.tordabex.name.domain.model.QuestV2

import retrofit2.Response

internal class QuestRepositoryImplClaimResult(
    private val repository: QuestRepositoryImpl,
    private val quest: QuestV2
) : suspend () -> Response<ApiResponse<ClaimQuestResponseDto>> {
    override suspend fun invoke(): Response<ApiResponse<ClaimQuestResponseDto>> {
        return repository.questApi.claimQuestReward(quest.id)
    }
}

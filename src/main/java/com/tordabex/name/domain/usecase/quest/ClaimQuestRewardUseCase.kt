package com.tordabex.name.domain.usecase.quest

import android.util.Log
import com.tordabex.name.auth.TokenManager
import com.tordabex.name.data.mapper.ActivityMapper
import com.tordabex.name.data.remote.api.QuestApi
import com.tordabex.name.database.dao.QuestDao
import com.tordabex.name.sync.UserStateSynchronizerImpl

/**
 * Use case to claim quest reward.
 *
 * Pattern:
 * 1. Send claim request to backend
 * 2. Update UserState with new XP/level from backend response
 * 3. Update Quest status locally
 * 4. Handle unlocked achievements
 *
 * Input: questId (String)
 * Output: Result wrapper with claim info
 */
class ClaimQuestRewardUseCase(
    private val questApi: QuestApi,
    private val questDao: QuestDao,
    private val userStateSynchronizer: UserStateSynchronizerImpl,
    private val tokenManager: TokenManager
) {
    /**
     * Returns Unauthorized with no network call when no access token is held.
     */
    suspend operator fun invoke(questId: String): ClaimResult {
        // Check authentication
        if (tokenManager.getAccessToken() == null) {
            Log.w(TAG, "No access token, user not authorized")
            return ClaimResult.Unauthorized
        }

        return try {
            Log.d(TAG, "Claiming reward for quest: $questId")

            // Call claim endpoint
            val response = questApi.claimQuestReward(questId)

            // A 2xx response whose body lacks success=true also lands here, matches no listed
            // code, and becomes Error.
            if (!response.isSuccessful || response.body()?.success != true) {
                val code = response.code()

                when (code) {
                    401 -> {
                        Log.w(TAG, "Unauthorized - token may be expired")
                        return ClaimResult.Unauthorized
                    }
                    400 -> {
                        val errorMsg = response.body()?.error?.message ?: "Quest not ready to claim"
                        Log.w(TAG, "Quest not ready: $errorMsg")
                        return ClaimResult.NotReady(errorMsg)
                    }
                    // A missing quest is reported as NotReady, not Error.
                    404 -> {
                        Log.w(TAG, "Quest not found: $questId")
                        return ClaimResult.NotReady("Quest not found")
                    }
                    else -> {
                        val errorMsg = response.body()?.error?.message ?: "Unknown error"
                        Log.e(TAG, "Claim failed: $errorMsg")
                        return ClaimResult.Error(Exception(errorMsg))
                    }
                }
            }

            // Reached only when success is true; a null data still throws, and the catch below
            // turns that into Error.
            val claimResponse = response.body()!!.data!!
            val newUserState = claimResponse.newUserState!!
            Log.i(TAG, "Quest claimed: xp=${claimResponse.xpAwarded}, newLevel=${newUserState.level}")

            // Update UserState with backend response
            userStateSynchronizer.updateUserStateFromDto(newUserState)

            // Mark local Quest as COMPLETED
            val currentTime = System.currentTimeMillis()
            // Runs after the user state update, so if that update throws, the quest is not marked
            // completed locally even though the backend accepted the claim.
            questDao.updateQuestStatus(
                questId = questId,
                status = "COMPLETED",
                completedAt = currentTime
            )

            // Handle new achievements if any
            if (!claimResponse.newAchievements.isNullOrEmpty()) {
                val achievements = claimResponse.newAchievements.map {
                    ActivityMapper.achievementDtoToDomain(it)
                }
                userStateSynchronizer.handleNewAchievements(achievements)
            }

            ClaimResult.Success(
                xpAwarded = claimResponse.xpAwarded ?: 0,
                newLevel = newUserState.level
            )
        } catch (e: Exception) {
            // Catches every exception, including local failures after a successful claim, not only
            // network errors.
            Log.e(TAG, "Network error during claim", e)
            ClaimResult.Error(e)
        }
    }

    sealed class ClaimResult {
        data class Success(val xpAwarded: Int, val newLevel: Int) : ClaimResult()
        object Unauthorized : ClaimResult()
        data class NotReady(val message: String) : ClaimResult()
        data class Error(val exception: Exception) : ClaimResult()
    }

    companion object {
        private const val TAG = "ClaimQuestRewardUseCase"
    }
}

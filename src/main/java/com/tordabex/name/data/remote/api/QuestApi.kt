/*
 * Retrofit calls for quests, reward claims, story chapters and journal, and paged quest history;
 * every call returns the raw Response around an ApiResponse.
 */
package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.ApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface QuestApi {

    /**
     * The leading slash makes Retrofit resolve each path from the host root, dropping any path in
     * the base URL.
     */
    @GET("/api/quests")
    suspend fun getQuests(): Response<ApiResponse<QuestsResponseDto>>

    @POST("/api/quests/{quest_id}/claim")
    suspend fun claimQuestReward(
        @Path("quest_id") questId: String
    ): Response<ApiResponse<ClaimQuestResponseDto>>

    // ========== Story Journal ==========

    @GET("/api/story/chapters")
    suspend fun getChapters(): Response<ApiResponse<ChaptersDto>>

    @GET("/api/story/journal")
    suspend fun getJournal(
        @Query("chapter") chapter: String
    ): Response<ApiResponse<JournalDto>>

    /**
     * Null filters are left out of the query, so a call with the defaults sends no query
     * parameters.
     */
    @GET("/api/quests/history")
    suspend fun getQuestHistory(
        @Query("limit") limit: Int? = null,
        @Query("cursor") cursor: String? = null,
        @Query("category") category: String? = null,
        @Query("chapter") chapter: String? = null
    ): Response<ApiResponse<QuestHistoryPageDto>>
}

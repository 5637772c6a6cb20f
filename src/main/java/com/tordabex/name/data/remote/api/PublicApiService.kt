package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.AppConfigDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Public API endpoints.
 * Used for leaderboard, rarest achievements, and other public-facing data.
 */
interface PublicApiService {

    /**
     * GET /api/public/leaderboard
     * @param period leaderboard period (default "all")
     * @param limit max number of results (default 100)
     */
    @GET("api/public/leaderboard")
    suspend fun getLeaderboard(
        @Query("period") period: String = "all",
        @Query("limit") limit: Int = 100
    ): List<LeaderboardEntryResponse>

    /**
     * GET /api/public/achievements/rarest
     * @param limit max number of results (default 50)
     */
    @GET("api/public/achievements/rarest")
    suspend fun getRarestAchievements(
        @Query("limit") limit: Int = 50
    ): List<RarestAchievementResponse>

    /**
     * GET /api/public/legal/versions
     * Returns the version numbers of the legal documents, keyed by name.
     */
    @GET("api/public/legal/versions")
    suspend fun getLegalVersions(): Map<String, Int>

    /**
     * GET /api/public/legal/{slug}
     * Returns the legal document for the given slug.
     */
    @GET("api/public/legal/{slug}")
    suspend fun getLegalDocument(
        @Path("slug") slug: String
    ): LegalDocumentResponse

    /**
     * GET /api/public/app-config
     */
    @GET("api/public/app-config")
    suspend fun getAppConfig(
        @Query("platform") platform: String = "android"
    ): Response<AppConfigDto>
}

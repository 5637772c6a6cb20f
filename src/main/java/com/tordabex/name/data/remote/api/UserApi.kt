/*
 * Declares the Retrofit calls for user endpoints covering profile, activities, history,
 * achievements, nickname reports and account deletion, all as suspend functions. Each returns the
 * raw Response around ApiResponse, so callers check the HTTP status and unwrap the body
 * themselves. No shared state or call order is imposed here.
 */
package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.ApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface UserApi {
    
    @GET("/api/user/profile")
    suspend fun getProfile(): Response<ApiResponse<ProfileDto>>
    
    @PATCH("/api/user/profile")
    suspend fun updateProfile(@Body request: UpdateProfileRequest): Response<ApiResponse<UpdateProfileResponse>>
    
    /**
     * Cursor-paged feed. Every null argument is left out of the query, and each entry of type
     * repeats the key, so listOf("a", "b") gives type=a&type=b.
     */
    @GET("/api/user/activities")
    suspend fun getActivities(
        @Query("limit") limit: Int? = null,
        @Query("cursor") cursor: String? = null,
        @Query("type") type: List<String>? = null,
        @Query("from") from: String? = null,
        @Query("to") to: String? = null,
        @Query("rewarded_only") rewardedOnly: Boolean? = null
    ): Response<ApiResponse<ActivityPageDto>>

    @GET("/api/user/activities/summary")
    suspend fun getActivitySummary(
        @Query("from") from: String? = null,
        @Query("to") to: String? = null,
        @Query("group") group: String? = null,
        @Query("type") type: List<String>? = null,
        @Query("rewarded_only") rewardedOnly: Boolean? = null
    ): Response<ApiResponse<ActivitySummaryDto>>
    
    /**
     * ref is URL-encoded and placed into the path segment.
     */
    @GET("/api/user/activities/{ref}")
    suspend fun getActivity(
        @Path("ref") ref: String
    ): Response<ApiResponse<ActivityDetailDto>>
    
    /**
     * Offset paging whose defaults always send limit=20&offset=0, so the third page of 20 needs
     * offset=40.
     */
    @GET("/api/user/history")
    suspend fun getActivityHistory(
        @Query("limit") limit: Int = 20,
        @Query("offset") offset: Int = 0
    ): Response<ApiResponse<ActivityHistoryResponseDto>>
    
    @GET("/api/user/achievements")
    suspend fun getUserAchievements(): Response<ApiResponse<UserAchievementsResponseData>>
    
    /**
     * limit defaults to 5 and is always sent.
     */
    @GET("/api/user/achievements/recent")
    suspend fun getRecentAchievements(@Query("limit") limit: Int = 5): Response<ApiResponse<RecentAchievementsResponseData>>
    
    @POST("/api/user/report")
    suspend fun reportNickname(@Body request: ReportNicknameRequest): Response<ApiResponse<ReportNicknameResponse>>
    
    @HTTP(method = "DELETE", path = "/api/user/account", hasBody = true)
    suspend fun deleteAccount(@Body request: DeleteAccountRequest): Response<ApiResponse<DeleteAccountResponse>>
}

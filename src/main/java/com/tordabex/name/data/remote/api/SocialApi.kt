/*
 * Declares the Retrofit endpoints for friend codes, privacy and consent, the friends list,
 * requests, blocks, the leaderboard, profiles and the feed. Each call is a suspend function
 * returning a Response around an ApiResponse envelope, so HTTP error statuses come back as
 * unsuccessful responses for the caller to inspect, while transport failures throw. Every path
 * starts with a slash, so it resolves against the host root, not below any path in the base URL.
 * In feed, a null before_id or limit is left out of the query entirely.
 */
package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.ApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SocialApi {

    // ── Identity / directory ─────────────────────────────────────────────
    @GET("/api/friends/lookup")
    suspend fun lookup(@Query("code") code: String): Response<ApiResponse<FriendLookupDto>>

    @GET("/api/friends/me")
    suspend fun me(): Response<ApiResponse<FriendsMeDto>>

    /**
     * Sends no body; the new code comes back as FriendCodeDto.
     */
    @POST("/api/friends/code/regenerate")
    suspend fun regenerateCode(): Response<ApiResponse<FriendCodeDto>>

    @PATCH("/api/friends/privacy")
    suspend fun setPrivacy(@Body body: FriendsPrivacyPatch): Response<ApiResponse<FriendsPrivacyDto>>

    @POST("/api/friends/consent")
    suspend fun setConsent(@Body body: FriendsConsentRequest): Response<ApiResponse<FriendsConsentResultDto>>

    // ── Friends list ─────────────────────────────────────────────────────
    @GET("/api/friends")
    suspend fun friends(): Response<ApiResponse<FriendsListDto>>

    /**
     * The user id is URL-encoded into the same path that profile reads with GET.
     */
    @DELETE("/api/friends/users/{userId}")
    suspend fun remove(@Path("userId") userId: String): Response<ApiResponse<SocialResultDto>>

    // ── Requests ─────────────────────────────────────────────────────────
    @GET("/api/friends/requests")
    suspend fun requests(): Response<ApiResponse<FriendRequestsDto>>

    @POST("/api/friends/requests")
    suspend fun sendRequest(@Body body: SendFriendRequestBody): Response<ApiResponse<SendFriendRequestResultDto>>

    /**
     * Cancels by request id with DELETE, while accept and decline use the same id but POST to
     * subpaths and also need a body.
     */
    @DELETE("/api/friends/requests/{requestId}")
    suspend fun cancel(@Path("requestId") requestId: String): Response<ApiResponse<SocialResultDto>>

    @POST("/api/friends/requests/{requestId}/accept")
    suspend fun accept(
        @Path("requestId") requestId: String,
        @Body body: AcceptFriendRequestBody,
    ): Response<ApiResponse<AcceptFriendRequestResultDto>>

    @POST("/api/friends/requests/{requestId}/decline")
    suspend fun decline(
        @Path("requestId") requestId: String,
        @Body body: DeclineFriendRequestBody,
    ): Response<ApiResponse<DeclineFriendRequestResultDto>>

    /**
     * Unlike decline, this takes neither a request id nor a body.
     */
    @POST("/api/friends/requests/decline-all")
    suspend fun declineAll(): Response<ApiResponse<DeclineAllResultDto>>

    // ── Blocks ───────────────────────────────────────────────────────────
    @GET("/api/friends/blocks")
    suspend fun blocks(): Response<ApiResponse<BlocksDto>>

    /**
     * Blocking sends the target in a request body, while unblock puts the user id in the path.
     */
    @POST("/api/friends/blocks")
    suspend fun block(@Body body: BlockUserBody): Response<ApiResponse<SocialResultDto>>

    @DELETE("/api/friends/blocks/{userId}")
    suspend fun unblock(@Path("userId") userId: String): Response<ApiResponse<SocialResultDto>>

    // ── Leaderboard ──────────────────────────────────────────────────────
    @GET("/api/friends/leaderboard")
    suspend fun leaderboard(@Query("period") period: String): Response<ApiResponse<LeaderboardDto>>

    // ── Profile ──────────────────────────────────────────────────────────
    @GET("/api/friends/users/{userId}")
    suspend fun profile(@Path("userId") userId: String): Response<ApiResponse<FriendProfileDto>>

    // ── Feed ─────────────────────────────────────────────────────────────
    @GET("/api/feed")
    suspend fun feed(
        @Query("before_id") beforeId: Long? = null,
        @Query("limit") limit: Int? = null,
    ): Response<ApiResponse<FeedPageDto>>

    /**
     * The event id is a Long, the same type feed takes as its before_id.
     */
    @POST("/api/feed/{eventId}/respect")
    suspend fun respect(@Path("eventId") eventId: Long): Response<ApiResponse<RespectResultDto>>
}

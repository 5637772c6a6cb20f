/*
 * Retrofit suspend endpoints that post read or seen acknowledgements for quest notifications,
 * inbox entries, inventory items and achievements. Each returns the raw Response, so callers check
 * the HTTP status themselves.
 */
package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.ApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Ack endpoints: confirm that the client has shown the content.
 */
interface AckApi {
    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path.
     */
    @POST("api/quests/notifications/ack")
    suspend fun ackQuestNotifications(@Body body: AckIdsRequest): Response<ApiResponse<AckQuestResponse>>

    @POST("api/notifications/inbox/read")
    suspend fun markInboxRead(@Body body: InboxReadRequest): Response<ApiResponse<InboxReadResponse>>

    @POST("api/inventory/read")
    suspend fun markItemsRead(@Body body: ItemsReadRequest): Response<ApiResponse<ItemsReadResponse>>

    @POST("api/user/achievements/seen")
    suspend fun markAchievementsSeen(@Body body: AchievementsSeenRequest): Response<ApiResponse<AchievementsSeenResponse>>
}

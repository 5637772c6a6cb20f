/*
 * Retrofit calls for the notification inbox and device token registration, each returning the raw
 * Response that wraps an ApiResponse.
 */
package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.ApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface NotificationsApi {

    /**
     * Retrofit leaves out null query values, so a call with the defaults sends neither limit nor
     * cursor.
     */
    @GET("/api/notifications/inbox")
    suspend fun getInbox(
        @Query("limit") limit: Int? = null,
        @Query("cursor") cursor: String? = null
    ): Response<ApiResponse<InboxPageDto>>

    @POST("/api/notifications/device-token")
    suspend fun registerDeviceToken(
        @Body body: DeviceTokenRequestDto
    ): Response<ApiResponse<DeviceTokenResponseDto>>
}

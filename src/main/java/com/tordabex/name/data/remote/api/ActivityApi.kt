/*
 * Retrofit suspend calls for sending one activity, a batch of activities, or a preview request.
 * Each wraps its typed answer in the ApiResponse envelope inside a raw Response, so an HTTP error
 * reaches the caller as a status, not as an exception.
 */
package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.ActivityPreviewRequestDto
import com.tordabex.name.data.remote.dto.ActivityPreviewResponseDto
import com.tordabex.name.data.remote.dto.ActivityResponseDto
import com.tordabex.name.data.remote.dto.ActivitySubmitDto
import com.tordabex.name.data.remote.dto.ApiResponse
import com.tordabex.name.data.remote.dto.BatchActivityRequestDto
import com.tordabex.name.data.remote.dto.BatchActivityResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Activity submission, batch submission and preview. */
interface ActivityApi {
    @POST("/api/activity")
    suspend fun submitActivity(@Body body: ActivitySubmitDto): Response<ApiResponse<ActivityResponseDto>>

    /**
     * Sends several activities in one request and gets one batch answer back.
     */
    @POST("/api/activity/batch")
    suspend fun submitBatchActivities(@Body body: BatchActivityRequestDto): Response<ApiResponse<BatchActivityResponseDto>>

    /**
     * Takes its own request DTO rather than the submit body.
     */
    @POST("/api/activity/preview")
    suspend fun previewActivity(@Body body: ActivityPreviewRequestDto): Response<ApiResponse<ActivityPreviewResponseDto>>
}

/*
 * Retrofit suspend calls that upload a batch of analytics events or a single crash report.
 */
package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.ApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Analytics batch + crash reports. */
interface AnalyticsApi {
    @POST("/api/analytics/events")
    suspend fun uploadEvents(@Body body: AnalyticsBatchRequestDto): Response<ApiResponse<AnalyticsBatchResponseDto>>

    /**
     * Sends one crash report per request.
     */
    @POST("/api/analytics/crash")
    suspend fun uploadCrash(@Body body: CrashReportRequestDto): Response<ApiResponse<CrashReportResponseDto>>
}

package com.tordabex.name.data.remote.api;

import com.tordabex.name.data.remote.dto.ApiResponse;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Analytics batch + crash reports. */
public interface AnalyticsApi {
    /**
     * Response carries non-2xx results as values. Network failures still throw from the suspended
     * call.
     */
    @POST(value = "/api/analytics/events")
    Object uploadEvents(@Body AnalyticsBatchRequestDto body, Continuation<? super Response<ApiResponse<AnalyticsBatchResponseDto>>> $completion);

    @POST(value = "/api/analytics/crash")
    Object uploadCrash(@Body CrashReportRequestDto body, Continuation<? super Response<ApiResponse<CrashReportResponseDto>>> $completion);
}

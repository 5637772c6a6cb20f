package com.tordabex.name.data.remote.api;

import com.tordabex.name.data.remote.dto.ActivityPreviewRequestDto;
import com.tordabex.name.data.remote.dto.ActivityPreviewResponseDto;
import com.tordabex.name.data.remote.dto.ActivityResponseDto;
import com.tordabex.name.data.remote.dto.ActivitySubmitDto;
import com.tordabex.name.data.remote.dto.ApiResponse;
import com.tordabex.name.data.remote.dto.BatchActivityRequestDto;
import com.tordabex.name.data.remote.dto.BatchActivityResponseDto;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Activity submission, batch submission and preview. */
public interface ActivityApi {
    /**
     * The leading slash resolves against the host root and drops any path in the base URL. Each
     * method suspends, and HTTP error codes come back in Response rather than being thrown.
     */
    @POST(value = "/api/activity")
    Object submitActivity(@Body ActivitySubmitDto body, Continuation<? super Response<ApiResponse<ActivityResponseDto>>> $completion);

    @POST(value = "/api/activity/batch")
    Object submitBatchActivities(@Body BatchActivityRequestDto body, Continuation<? super Response<ApiResponse<BatchActivityResponseDto>>> $completion);

    @POST(value = "/api/activity/preview")
    Object previewActivity(@Body ActivityPreviewRequestDto body, Continuation<? super Response<ApiResponse<ActivityPreviewResponseDto>>> $completion);
}

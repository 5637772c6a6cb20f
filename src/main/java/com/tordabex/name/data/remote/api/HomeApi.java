package com.tordabex.name.data.remote.api;

import com.tordabex.name.data.remote.dto.ApiResponse;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.GET;

/** The home screen. */
public interface HomeApi {
    /**
     * No parameters. The leading slash resolves this path from the host root.
     */
    @GET(value = "/api/home")
    Object getHome(Continuation<? super Response<ApiResponse<HomeDto>>> $completion);
}

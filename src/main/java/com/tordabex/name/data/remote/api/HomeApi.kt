/*
 * One Retrofit call that reads the home screen payload.
 */
package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.ApiResponse
import retrofit2.Response
import retrofit2.http.GET

/** The home screen. */
interface HomeApi {
    @GET("/api/home")
    suspend fun getHome(): Response<ApiResponse<HomeDto>>
}

/*
 * Retrofit suspend calls for registration, login, token refresh and logout. Each wraps its answer
 * in ApiResponse inside a raw Response.
 */
package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.ApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthApi {
    @POST("/api/auth/register")
    suspend fun register(@Body body: RegisterRequest): Response<ApiResponse<RegisterResponse>>

    @POST("/api/auth/login")
    suspend fun login(@Body body: LoginRequest): Response<ApiResponse<LoginResponse>>

    @POST("/api/auth/refresh")
    suspend fun refreshToken(@Body body: RefreshTokenRequest): Response<ApiResponse<RefreshTokenResponse>>

    /**
     * Sends the refresh token to revoke; the LogoutResponse maps no fields.
     */
    @POST("/api/auth/logout")
    suspend fun logout(@Body body: LogoutRequest): Response<ApiResponse<LogoutResponse>>
}

package com.tordabex.name.data.remote.api;

import com.tordabex.name.data.remote.dto.ApiResponse;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * All four are POST calls with a serialized body. HTTP errors are returned in Response and are not
 * thrown as exceptions.
 */
public interface AuthApi {
    @POST(value = "/api/auth/register")
    Object register(@Body RegisterRequest body, Continuation<? super Response<ApiResponse<RegisterResponse>>> $completion);

    @POST(value = "/api/auth/login")
    Object login(@Body LoginRequest body, Continuation<? super Response<ApiResponse<LoginResponse>>> $completion);

    @POST(value = "/api/auth/refresh")
    Object refreshToken(@Body RefreshTokenRequest body, Continuation<? super Response<ApiResponse<RefreshTokenResponse>>> $completion);

    @POST(value = "/api/auth/logout")
    Object logout(@Body LogoutRequest body, Continuation<? super Response<ApiResponse<LogoutResponse>>> $completion);
}

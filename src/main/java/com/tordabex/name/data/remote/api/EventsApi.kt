/*
 * Retrofit suspend calls that read the current event feed, read one event by id, and join an
 * event.
 */
package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.ApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The event feed. */
interface EventsApi {
    @GET("/api/events/current")
    suspend fun getCurrent(): Response<ApiResponse<EventsCurrentDto>>

    /**
     * With encoded = false, Retrofit URL-encodes the id before placing it in the path.
     */
    @GET("/api/events/{event_id}")
    suspend fun getEvent(@Path(value = "event_id", encoded = false) eventId: String): Response<ApiResponse<EventDto>>

    /**
     * The join body is a plain string map, not a typed DTO.
     */
    @POST("/api/events/{event_id}/join")
    suspend fun join(
        @Path(value = "event_id", encoded = false) eventId: String,
        @Body body: Map<String, String>
    ): Response<ApiResponse<JoinEventResponseDto>>
}

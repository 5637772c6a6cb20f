package com.tordabex.name.data.remote.api;

import com.tordabex.name.data.remote.dto.ApiResponse;

import java.util.Map;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** The event feed. */
public interface EventsApi {
    @GET(value = "/api/events/current")
    Object getCurrent(Continuation<? super Response<ApiResponse<EventsCurrentDto>>> $completion);

    /**
     * With encoded false, Retrofit URL-encodes eventId, so a slash in an id becomes %2F and not a
     * new path segment.
     */
    @GET(value = "/api/events/{event_id}")
    Object getEvent(@Path(value = "event_id", encoded = false) String eventId, Continuation<? super Response<ApiResponse<EventDto>>> $completion);

    /**
     * The join body is a plain string map, sent as it is.
     */
    @POST(value = "/api/events/{event_id}/join")
    Object join(@Path(value = "event_id", encoded = false) String eventId, @Body Map<String, String> body, Continuation<? super Response<ApiResponse<JoinEventResponseDto>>> $completion);
}

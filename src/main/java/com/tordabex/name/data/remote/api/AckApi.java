package com.tordabex.name.data.remote.api;

import com.tordabex.name.data.remote.dto.ApiResponse;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Ack endpoints: confirm that the client has shown the content.
 */
public interface AckApi {
    /**
     * These paths have no leading slash, so Retrofit resolves them relative to the base URL path.
     * Paths in the other APIs start at the host root.
     */
    @POST(value = "api/quests/notifications/ack")
    Object ackQuestNotifications(@Body AckIdsRequest body, Continuation<? super Response<ApiResponse<AckQuestResponse>>> $completion);

    @POST(value = "api/notifications/inbox/read")
    Object markInboxRead(@Body InboxReadRequest body, Continuation<? super Response<ApiResponse<InboxReadResponse>>> $completion);

    @POST(value = "api/inventory/read")
    Object markItemsRead(@Body ItemsReadRequest body, Continuation<? super Response<ApiResponse<ItemsReadResponse>>> $completion);

    @POST(value = "api/user/achievements/seen")
    Object markAchievementsSeen(@Body AchievementsSeenRequest body, Continuation<? super Response<ApiResponse<AchievementsSeenResponse>>> $completion);
}

package com.tordabex.name.data.repository

import android.util.Log

import com.tordabex.name.domain.model.FriendRequests

import kotlinx.coroutines.flow.FlowCollector

private class RequestsFailureHandler {
    /**
     * Emits EMPTY, not null, because this stream's type is non-nullable.
     */
    suspend operator fun invoke(collector: FlowCollector<FriendRequests>, e: Throwable) {
        Log.w("SocialRepository", "Failed to read friend requests", e)
        collector.emit(FriendRequests.EMPTY)
    }
}

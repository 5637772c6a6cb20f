package com.tordabex.name.data.repository

import android.util.Log

import com.tordabex.name.domain.model.FriendsMe

import kotlinx.coroutines.flow.FlowCollector

private class MeFailureHandler {
    /**
     * Logs the error and emits null so collectors see no profile instead of the exception.
     */
    suspend operator fun invoke(collector: FlowCollector<FriendsMe?>, e: Throwable) {
        Log.w("SocialRepository", "Failed to read friends/me", e)
        val invoke = (null as FriendsMe?)
        collector.emit(invoke)
    }
}

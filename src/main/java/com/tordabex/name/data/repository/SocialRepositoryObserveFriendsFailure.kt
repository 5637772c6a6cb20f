package com.tordabex.name.data.repository

import android.util.Log
import com.tordabex.name.domain.model.Friend
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<List<Friend>>.handleFriendsFailure(error: Throwable) {
    Log.w("SocialRepository", "Failed to read friends", error)
    emit(emptyList())
}

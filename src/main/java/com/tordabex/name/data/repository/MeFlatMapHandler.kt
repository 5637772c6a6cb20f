package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.FriendsMeDto

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

private class MeFlatMapHandler(private val repository: SocialRepository) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, s: String?) {
        // A null id emits one null instead of observing the snapshot store.
        val flow = if (s == null) flowOf(null) else repository.snapshots.observe(s, "friends_me", FriendsMeDto::class.java)
        collector.emitAll(flow)
    }
}

package com.tordabex.name.data.repository

import com.tordabex.name.data.mapper.v2.SocialMapper
import com.tordabex.name.domain.model.FriendRequests

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

private class RequestsFlatMapHandler(private val repository: SocialRepository) {
    suspend operator fun invoke(collector: FlowCollector<FriendRequests>, s: String?) {
        // A null id emits EMPTY once. Otherwise nothing is emitted until both lists have produced
        // a value, and the mapping reruns when either changes.
        val flow = if (s == null) flowOf(FriendRequests.EMPTY) else combine(repository.friendDao.observe(s, "INCOMING"), repository.friendDao.observe(s, "OUTGOING")) { incoming, outgoing -> SocialMapper.requestsFromEntities(incoming, outgoing, repository.gson) }
        collector.emitAll(flow)
    }
}

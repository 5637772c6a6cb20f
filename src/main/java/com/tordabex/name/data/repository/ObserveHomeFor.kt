package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.HomeDto

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/** Emits the cached Home snapshot for [uid], or null when there is no user. */
suspend fun HomeRepository.observeHomeFor(collector: FlowCollector<HomeDto?>, uid: String?) = collector.emitAll(
    if (uid == null) {
        // With no user, a single null is emitted and the flow then completes.
        flowOf(null)
    } else {
        // The cache is read per user under the fixed "home" key.
        snapshots.observe(uid, "home", HomeDto::class.java)
    },
)

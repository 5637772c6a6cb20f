package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.ProfileDto

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** Emits the stored profile snapshot for [token], or a single null when there is no token. */
suspend fun ProfileRepositoryImpl.emitServerProfiles(
    collector: FlowCollector<Any?>,
    token: String?,
) {
    // Suspends until the chosen flow completes; with no token, downstream still gets one null
    // rather than no emission.
    collector.emitAll(
        if (token == null) kotlinx.coroutines.flow.flowOf(null)
        else snapshots.observe(token, "user_profile", ProfileDto::class.java)
    )
}

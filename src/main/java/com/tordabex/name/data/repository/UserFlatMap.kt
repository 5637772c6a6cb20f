package com.tordabex.name.data.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** Emits the user flow for [token], or a single null when there is no token. */
suspend fun ProfileRepositoryImpl.emitUser(
    collector: FlowCollector<Any?>,
    token: String?,
) {
    // Suspends until the user flow completes; a null token yields exactly one null emission.
    collector.emitAll(
        if (token == null) kotlinx.coroutines.flow.flowOf(null)
        else userRepository.getUserFlow(token)
    )
}

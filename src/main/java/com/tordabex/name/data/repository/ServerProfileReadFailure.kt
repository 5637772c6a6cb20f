package com.tordabex.name.data.repository

import android.util.Log

import kotlinx.coroutines.flow.FlowCollector

/** Logs a failed snapshot read and emits null in its place. */
internal suspend fun <T> FlowCollector<T?>.emitReadFailure(throwable: Throwable) {
    Log.w("ProfileRepositoryImpl", "Failed to read the profile snapshot", throwable)
    // Downstream sees the failure as an absent profile rather than an exception.
    emit(null)
}

package com.tordabex.name.data.repository

import android.util.Log

import kotlinx.coroutines.flow.FlowCollector

/** Logs a failed user read and emits null in its place. */
internal suspend fun <T> FlowCollector<T?>.emitUserReadFailure(throwable: Throwable) {
    Log.w("ProfileRepositoryImpl", "Failed to read user", throwable)
    // Downstream gets null, the same as having no token, not the exception.
    emit(null)
}

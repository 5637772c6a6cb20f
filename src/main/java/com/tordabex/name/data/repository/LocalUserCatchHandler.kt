/*
 * Logs a failed user read as a warning and emits one null, so collectors see no user instead of
 * receiving the exception.
 */
package com.tordabex.name.data.repository

import android.util.Log
import com.tordabex.name.domain.model.HomeLocalUser
import kotlinx.coroutines.flow.FlowCollector

internal class LocalUserCatchHandler : suspend (FlowCollector<HomeLocalUser?>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<HomeLocalUser?>, cause: Throwable) {
        Log.w("HomeRepository", "Failed to read user", cause)
        collector.emit(null)
    }
}

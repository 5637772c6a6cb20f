package com.tordabex.name.update

import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.data.remote.apiCallRaw
import com.tordabex.name.data.remote.api.PublicApiService
import com.tordabex.name.data.remote.dto.AppConfigDto
import com.tordabex.name.refresh.RefreshKey
import com.tordabex.name.refresh.RefreshTarget
import com.google.gson.Gson

/**
 * Fetches the public app config and applies it to the update gate. Unforced refreshes are
 * skipped within ten minutes of the last successful fetch.
 */
class AppConfigRepository(
    private val api: PublicApiService,
    private val gate: AppUpdateGate,
    private val gson: Gson
) : RefreshTarget {
    /**
     * Volatile so a timestamp written on one thread is seen by refreshes running on another.
     */
    @Volatile
    private var lastSuccessAt = 0L
    private val clock: () -> Long = System::currentTimeMillis

    override val refreshKey: RefreshKey = RefreshKey.APP_CONFIG

    /** Min interval between refreshes. */
    private val refreshEveryMs: Long = 10 * 60 * 1000L

    override suspend fun refresh(force: Boolean) {
        if (!force) {
            // Zero means no fetch has succeeded yet, so the first refresh always runs. After a
            // success at 1,000,000 ms, unforced calls before 1,600,000 return early.
            val skip = lastSuccessAt != 0L && clock() - lastSuccessAt < refreshEveryMs
            if (skip) return
        }
        refreshNow()
    }

    suspend fun refreshNow(): ApiResult<AppConfigDto> {
        val result = apiCallRaw(gson, gate) { api.getAppConfig() }
        if (result is ApiResult.Ok) {
            gate.applyAppConfig(result.value)
            // Only successful results stamp the time, so after a failure the next unforced refresh
            // retries at once.
            lastSuccessAt = clock()
        }
        return result
    }
}

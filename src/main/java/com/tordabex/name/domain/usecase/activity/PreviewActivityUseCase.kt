package com.tordabex.name.domain.usecase.activity

import com.tordabex.name.activity.LocalEnergyEstimator
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.data.remote.api.ActivityApi
import com.tordabex.name.data.remote.apiCall
import com.tordabex.name.data.remote.dto.ActivityPreviewRequestDto
import com.tordabex.name.update.AppUpdateGate
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap

/**
 * XP and energy a workout would earn, asked of the server (POST /api/activity/preview) before it is
 * saved. Where the server gives no energy cost, the local MET estimate stands in. Answers are kept
 * per input until [clearCache] (after a save, when they go stale), so the same input asked again
 * is answered from memory as [PreviewResult.Cached].
 */
class PreviewActivityUseCase(
    private val activityApi: ActivityApi,
    private val gson: Gson,
    private val gate: AppUpdateGate,
) {
    data class PreviewParams(
        val type: String,
        val durationMin: Int?,
        val repetitions: Int?,
        val rpe: Int,
        val durationSec: Int?,
    )

    /** remainingAfter may be negative: the workout goes past the daily pool. */
    data class PreviewEnergy(val cost: Int, val remainingAfter: Int, val redZone: Boolean)

    data class PreviewData(
        val estimatedXp: Int,
        val dailyXpRemaining: Int,
        val warningMessage: String?,
        val energy: PreviewEnergy?,
        val flags: List<String>,
    )

    sealed class PreviewResult {
        data class Success(val data: PreviewData) : PreviewResult()
        data class Cached(val data: PreviewData) : PreviewResult()
        data object RateLimited : PreviewResult()
        data class Error(val message: String) : PreviewResult()
    }

    private val cache = ConcurrentHashMap<PreviewParams, PreviewData>()

    suspend operator fun invoke(params: PreviewParams): PreviewResult {
        cache[params]?.let { return PreviewResult.Cached(it) }
        val request = ActivityPreviewRequestDto(params.type, params.durationMin, params.repetitions, params.rpe, params.durationSec)
        return when (val result = apiCall(gson, gate) { activityApi.previewActivity(request) }) {
            is ApiResult.Ok -> {
                val dto = result.value
                val local = LocalEnergyEstimator.estimate(params.type, params.durationMin, params.durationSec, params.repetitions, params.rpe)
                val energy = dto.energy?.let { e ->
                    val cost = e.cost ?: local ?: 0
                    PreviewEnergy(cost, e.remainingAfter ?: ((e.max ?: 100) - cost), e.redZone == true)
                }
                val data = PreviewData(dto.estimatedXp, dto.dailyXpRemaining, dto.warningMessage, energy, dto.flags.orEmpty())
                cache[params] = data
                PreviewResult.Success(data)
            }
            is ApiResult.Err -> when (result.error.kind) {
                ApiError.Kind.RATE_LIMITED -> PreviewResult.RateLimited
                else -> PreviewResult.Error(result.error.message ?: result.error.kind.name)
            }
        }
    }

    fun clearCache() {
        cache.clear()
    }
}

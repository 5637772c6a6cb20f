package com.tordabex.name.activity

import kotlin.math.roundToInt

/**
 * Пресет значений MET по видам упражнений для локального расчёта
 * и лестница RPE по порогам.
 */
object LocalEnergyEstimator {

    /**
     * Keys are exercise names as strings. Looking up a name that is not listed gives no value.
     */
    @JvmField
    val MET: Map<String, Double> = mapOf(
        "RUNNING" to 8.0,
        "WALKING" to 3.5,
        "JUMP_ROPE" to 11.0,
        "CYCLING" to 7.0,
        "SWIMMING" to 7.0,
        "YOGA" to 2.8,
        "PLANK" to 3.0,
        "MEDITATION" to 1.0,
        "PUSH_UPS" to 6.0,
        "PULL_UPS" to 6.5,
        "SQUATS" to 5.0,
    )

    /**
     * Thresholds rise and end at positive infinity, so every finite value falls at or below some
     * rung. New rungs belong before the last one.
     */
    @JvmField
    val RPE_LADDER: List<Pair<Double, Int>> = listOf(
        20.0 to 10,
        60.0 to 9,
        Double.POSITIVE_INFINITY to 8,
    )

    /**
     * Energy (percent of the daily pool) a workout is expected to cost; null when the type is unknown,
     * has no MET value or has no active time.
     */
    fun estimate(type: String, durationMin: Int?, durationSec: Int?, repetitions: Int?, rpe: Int?): Int? {
        var estimated: Int? = null
        val spec = ActivityCatalog.byApi(type)
        val met = spec?.let { MET[it.api] }
        // An unknown activity type, or one with no MET entry, gets no estimate.
        if (spec != null && met != null) {
            // Active minutes for the activity's measure, capped by the spec.
            var minutes = when (spec.measure) {
                Measure.REPS -> {
                    val reps = (repetitions ?: 0).coerceAtLeast(0)
                    val capped = spec.maxReps?.let { minOf(reps, it) } ?: reps
                    // For example, 20 reps at 3.0 seconds per rep give 1.0 minute. An
                    // activity without a seconds-per-rep entry yields 0 minutes and no
                    // estimate.
                    capped * (LocalQuestProgressEstimator.SECONDS_PER_REP[spec.api] ?: 0.0) / 60.0
                }
                Measure.SEC -> {
                    // Positive seconds win; otherwise whole minutes are converted to
                    // seconds.
                    var seconds = durationSec?.takeIf { it > 0 } ?: ((durationMin ?: 0) * 60)
                    spec.maxSeconds?.let { seconds = minOf(seconds, it) }
                    seconds.coerceAtLeast(0) / 60.0
                }
                Measure.MIN -> {
                    // durationMin was already nulled when not positive, so a zero minute
                    // count falls back to seconds.
                    val mins = durationMin?.toDouble() ?: ((durationSec ?: 0) / 60.0)
                    (spec.maxMinutes?.let { minOf(mins, it.toDouble()) } ?: mins).coerceAtLeast(0.0)
                }
            }
            // Zero active minutes leave the estimate null rather than 0.
            if (minutes > 0.0) {
                if (spec.rpeApplies) {
                    // Weight each ladder band by the effort, capped per band.
                    val effort = (rpe ?: 5).coerceIn(1, 10)
                    var covered = 0.0
                    var weighted = 0.0
                    for ((upTo, cap) in RPE_LADDER) {
                        if (covered >= minutes) break
                        val end = minOf(minutes, upTo)
                        // Effort 5 gives a factor of 1.0, 8 gives 1.3 and 1 gives 0.6. The
                        // band's cap limits effort before the factor is computed. Minutes
                        // past the last band's upTo add nothing to the weighted total.
                        weighted += (end - covered) * ((minOf(effort, cap) - 5) / 10.0 + 1.0)
                        covered = end
                    }
                    minutes = weighted
                }
                // For example, MET 8.0 over 30 minutes gives 8 * 100 * 30 / 60 / 20.32 ≈
                // 19.69, which rounds to 20.
                estimated = (met * 100.0 * minutes / 60.0 / 20.32).roundToInt().coerceAtLeast(0)
            }
        }
        return estimated
    }
}

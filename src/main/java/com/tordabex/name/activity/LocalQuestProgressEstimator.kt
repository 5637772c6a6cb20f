/*
 * Estimates local progress for an in-progress, non-system activity quest from pending workouts,
 * and returns null when the quest or its requirements JSON fall outside what it handles.
 * `estimate` reads the requirements object and filters each pending row by type, time window and
 * RPE. It converts each kept row to seconds using the ActivityCatalog measure, then merges
 * same-type rows that start within two hours of the previous end into workouts. Those workouts are
 * filtered by duration and repetition bounds and reduced to a count, a duration total or a
 * repetition sum, depending on the metric.
 */
package com.tordabex.name.activity

import com.tordabex.name.domain.model.PendingWorkout
import com.tordabex.name.domain.model.QuestV2
import com.tordabex.name.domain.model.QuestV2Status
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.util.Locale
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Local progress estimate for activity-backed V2 quests. Requirements that use
 * an unsupported metric or any of the unsupported keys yield no estimate.
 */
object LocalQuestProgressEstimator {
    /**
     * Seconds credited per repetition for REPS-measured activities, keyed by catalog api name; for
     * example, 20 push-ups give 130 seconds. A REPS type missing from this map gets 0 seconds, so
     * its rows are dropped.
     */
    val SECONDS_PER_REP = mapOf(
        "PUSH_UPS" to 6.5,
        "PULL_UPS" to 16.0,
        "SQUATS" to 4.5,
    )
    private val SUPPORTED_METRICS = setOf("count", "total_duration", "total_repetitions")
    /**
     * If any of these keys is present with a non-null value, `estimate` returns null.
     */
    private val UNSUPPORTED_KEYS = setOf("hour_from", "hour_to", "per_day_cap")

    fun estimate(quest: QuestV2, pending: List<PendingWorkout>): Int? {
        if (quest.status != QuestV2Status.IN_PROGRESS || quest.isSystem) return null
        val questKind = quest.kind
        val questUnit = quest.unit
        val requirementsJson = quest.requirementsJson
        val startedAt = quest.startedAt
        val expiresAt = quest.expiresAt
        // A missing or blank kind is accepted; only a non-blank kind other than "activity" is
        // rejected.
        if (questKind?.isNotBlank() == true && !questKind.equals("activity", ignoreCase = true)) return null
        // Missing, blank, unparsable or non-object requirements yield null.
        val req = requirementsJson
            ?.takeIf { it.isNotBlank() }
            ?.let { runCatching { JsonParser.parseString(it) }.getOrNull()?.takeIf { element -> element is JsonObject }?.asJsonObject }
            ?: return null
        if (!(req.string("kind") ?: "activity").equals("activity", ignoreCase = true)) return null

        // The metric defaults to "count" and is matched case-insensitively.
        val metric = (req.string("metric") ?: "count").lowercase(Locale.ROOT)
        if (metric !in SUPPORTED_METRICS || UNSUPPORTED_KEYS.any { key ->
                req.has(key) && req.get(key) !is JsonNull
            }) return null

        val singleType = req.string("activity_type")?.let { normalizeType(it) }
        // A single `activity_type` takes precedence over `activity_types`; if neither yields a
        // value, `allowed` stays null and every type passes.
        val allowed = singleType?.let(::setOf)
            ?: req.stringList("activity_types")?.map(::normalizeType)?.toSet()
        val excluded = req.stringList("exclude_activity_types")
            ?.map(::normalizeType)?.toSet() ?: emptySet()
        val minDuration = req.double("min_duration")
        val maxDuration = req.double("max_duration")
        val minRepetitions = req.double("min_repetitions")
        val minRpe = req.double("min_rpe")
        val maxRpe = req.double("max_rpe")
        // A "sec" unit on either the quest or the requirements makes `total_duration` report
        // seconds instead of whole minutes.
        val secUnit = questUnit == "sec" || req.string("unit") == "sec"
        val start = startedAt?.toEpochMilli()
        val end = expiresAt?.toEpochMilli()

        val candidates = pending.mapNotNull { row ->
            val type = normalizeType(row.type)
            // Rows whose normalized type is unknown to ActivityCatalog are skipped.
            val spec = ActivityCatalog.byApi(type) ?: return@mapNotNull null
            if (start != null && row.timestamp < start) return@mapNotNull null
            // The window is half-open: `startedAt` is inclusive and `expiresAt` is exclusive.
            if (end != null && row.timestamp >= end) return@mapNotNull null
            if (allowed != null && type !in allowed) return@mapNotNull null
            if (type in excluded) return@mapNotNull null
            if (minRpe != null && row.rpe < minRpe) return@mapNotNull null
            if (maxRpe != null && row.rpe > maxRpe) return@mapNotNull null
            val seconds =
                when (spec.measure) {
                    // For SEC and MIN measures, `durationSec` wins when present; otherwise
                    // `durationMin` is converted, so 3 minutes with no `durationSec` gives 180.0.
                    Measure.SEC -> (row.durationSec ?: row.durationMin * 60).toDouble()
                    Measure.MIN -> row.durationSec?.toDouble() ?: (row.durationMin * 60.0)
                    Measure.REPS -> row.repetitions.toDouble() * (SECONDS_PER_REP[spec.api] ?: 0.0)
                }
            // Rows with zero seconds are dropped, including REPS types with no per-rep rate.
            if (seconds <= 0.0) return@mapNotNull null
            Row(
                type = type,
                measure = spec.measure,
                start = row.timestamp,
                seconds = seconds,
                reps = if (spec.measure == Measure.REPS) row.repetitions else 0,
            )
        }

        // Group by type in key order, sort each group by start, and merge a row
        // into the current workout when it starts at most two hours after its end.
        val gapMs = 2 * 60 * 60_000L
        val merged = mutableListOf<Workout>()
        candidates.groupBy { it.type }.toSortedMap().forEach { (_, rowsForType) ->
            var current: Workout? = null
            for (row in rowsForType.sortedBy { it.start }) {
                // For example, a row starting at 0 ms with 600 seconds ends at 600000 ms.
                val rowEnd = row.start + (row.seconds * 1_000).toLong()
                // This gap check relies on the rows being sorted by start. If the current workout
                // ends at 10:00, a row starting at 12:00 is exactly two hours later and merges,
                // while one starting at 12:00:01 begins a new workout.
                if (current == null || row.start - current.end > gapMs) {
                    current = Workout(row.type, row.measure, rowEnd, row.seconds, row.reps)
                    merged += current
                } else {
                    // `maxOf` keeps `end` from moving backward when a merged row finishes before
                    // the current span does.
                    current.end = maxOf(current.end, rowEnd)
                    current.seconds += row.seconds
                    current.reps += row.reps
                }
            }
        }

        // When only the default count metric applies and no minimum bounds are set, each workout
        // must last at least 5 minutes for REPS or 10 minutes otherwise.
        val countOnly = minDuration == null && minRepetitions == null && metric == "count"
        val filtered = merged.filter { workout ->
            val minSec = when {
                countOnly -> if (workout.measure == Measure.REPS) 5.0 * 60.0 else 10.0 * 60.0
                minDuration != null -> minDuration * 60.0
                else -> null
            }
            // `min_duration` and `max_duration` are in minutes. The 1e-6 tolerance keeps a value
            // equal to a bound from failing through floating-point error.
            !((minSec != null && workout.seconds < minSec - 1e-6) ||
                (maxDuration != null && workout.seconds > maxDuration * 60.0 + 1e-6) ||
                (minRepetitions != null && workout.reps < minRepetitions - 1e-6))
        }

        return when (metric) {
            "total_duration" -> {
                val total = filtered.sumOf { it.seconds }
                // Minutes are floored, so 179.5 seconds gives 2.
                if (secUnit) total.roundToInt() else floor(total / 60.0 + 1e-6).toInt()
            }
            "total_repetitions" -> filtered.sumOf { it.reps }
            else -> filtered.size
        }
    }

    /**
     * Returns the catalog api name when the type is known; otherwise returns the trimmed,
     * uppercased raw text.
     */
    private fun normalizeType(raw: String): String =
        ActivityCatalog.byApi(raw)?.api ?: raw.trim().uppercase(Locale.ROOT)

    /**
     * Non-primitive or blank values read as null.
     */
    private fun JsonObject.string(key: String): String? =
        (get(key) as? JsonPrimitive)?.asString?.takeIf { it.isNotBlank() }

    /**
     * Non-primitive elements and blank strings are skipped, and an empty result becomes null so
     * the caller treats the key as absent.
     */
    private fun JsonObject.stringList(key: String): List<String>? =
        (get(key) as? JsonArray)
            ?.mapNotNull { (it as? JsonPrimitive)?.asString?.takeIf { value -> value.isNotBlank() } }
            ?.takeIf { it.isNotEmpty() }

    /**
     * Accepts a number or a numeric string; anything else reads as null.
     */
    private fun JsonObject.double(key: String): Double? {
        val primitive = get(key) as? JsonPrimitive ?: return null
        return when {
            primitive.isNumber -> primitive.asDouble
            primitive.isString -> primitive.asString.toDoubleOrNull()
            else -> null
        }
    }

    /**
     * A pending row that passed filtering, with its derived seconds; `reps` is non-zero only for
     * REPS.
     */
    private data class Row(
        val type: String,
        val measure: Measure,
        val start: Long,
        val seconds: Double,
        val reps: Int,
    )

    /**
     * Mutable merge accumulator, where `end` is the epoch-millisecond end of the latest merged
     * row.
     */
    private class Workout(
        val type: String,
        val measure: Measure,
        var end: Long,
        var seconds: Double,
        var reps: Int,
    )
}

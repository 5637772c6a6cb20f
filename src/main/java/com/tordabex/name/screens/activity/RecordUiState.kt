/*
 * Holds the record screen's state and derives a checked RecordEntry from it; entry is null
 * whenever a selected-type, text or duration check fails.
 */
package com.tordabex.name.screens.activity

import com.tordabex.name.activity.Measure

data class RecordUiState(
    val types: List<RecordTypeUi>,
    val selectedApi: String?,
    val questTitle: String?,
    val durationSec: Int,
    val repsText: String,
    val rpe: Int,
    val preview: RecordPreviewUi,
    val repeatPrompt: RepeatPromptUi?,
    val saving: Boolean,
    val saved: SavedUi?,
    val error: String?
) {
    val entry: RecordEntry?
        get() {
            val spec = RecordRules.spec(selectedApi) ?: return null
            if (spec.api == "UNKNOWN") return null
            // RPE is clamped to 1..10 only when the spec uses it; otherwise a fixed 5 is stored.
            val rpe = if (spec.rpeApplies) rpe.coerceIn(1, 10) else 5
            return when (spec.measure) {
                Measure.REPS -> {
                    // Text that fails to parse, or falls outside 1..10000, yields no entry.
                    val reps = repsText.toIntOrNull()?.takeIf { it in 1..10_000 } ?: return null
                    RecordEntry(spec, durationSec = null, repetitions = reps, rpe = rpe)
                }
                Measure.SEC, Measure.MIN -> {
                    val limits = RecordRules.timeInput(spec) ?: return null
                    val d = durationSec.takeIf { it in limits.minSeconds..limits.maxSeconds } ?: return null
                    // Minute types need whole minutes: 120 passes, while 90 gives 90 % 60 = 30 and
                    // returns null.
                    if (spec.measure == Measure.MIN && d % 60 != 0) return null
                    RecordEntry(spec, durationSec = d, repetitions = null, rpe = rpe)
                }
            }
        }
}

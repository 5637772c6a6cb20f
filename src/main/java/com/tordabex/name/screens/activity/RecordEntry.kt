/*
 * Holds the user's activity form values and turns them into SubmitActivityUseCase parameters,
 * along with the client-side XP and energy preview.
 */
package com.tordabex.name.screens.activity

import com.tordabex.name.activity.ActivityCatalog
import com.tordabex.name.activity.ActivitySpec
import com.tordabex.name.domain.usecase.activity.SubmitActivityUseCase
import java.time.Instant

/**
 * The duration is sent twice, as raw seconds and as minutes from
 * ActivityCatalog.minutesForSeconds, and both are null when no duration is given. rpe is always
 * sent, and null preview values pass through unchanged.
 */
data class RecordEntry(
    val spec: ActivitySpec,
    val durationSec: Int?,
    val repetitions: Int?,
    val rpe: Int,
) {
    /** Строит параметры отправки из текущей записи и превью награды. */
    fun toSubmitParams(
        timestamp: Instant,
        clientXpGain: Int?,
        clientEnergyCost: Int?,
    ): SubmitActivityUseCase.Params =
        SubmitActivityUseCase.Params(
            type = spec.api,
            durationMin = durationSec?.let { ActivityCatalog.minutesForSeconds(it) },
            repetitions = repetitions,
            rpe = rpe,
            clientTimestamp = timestamp,
            durationSec = durationSec,
            previewXp = clientXpGain,
            previewEnergy = clientEnergyCost,
        )
}

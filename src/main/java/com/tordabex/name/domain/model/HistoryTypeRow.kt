package com.tordabex.name.domain.model

import java.time.Instant
import java.time.LocalDate

/**
 * Agregado por tipo de atividade (`byType`). [type] é o código do tipo e [typeName]
 * o seu rótulo.
 */
data class HistoryTypeRow(
    val type: String,
    val typeName: String,
    val activities: Int,
    val minutes: Int,
    val repetitions: Int,
    val xp: Int,
    val lastPerformedAt: Instant?,
    /** Dia local mais recente do tipo. */
    val lastLocalDate: LocalDate? = null
)

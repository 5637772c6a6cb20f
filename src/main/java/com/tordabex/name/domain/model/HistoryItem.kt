package com.tordabex.name.domain.model

import java.time.Instant
import java.time.LocalDate

/**
 * Одна запись активности для списка истории.
 *
 * [xp] может отсутствовать (null); [previewXp] — предварительная оценка XP.
 */
data class HistoryItem(
    val id: String,
    /** Исходный `clientActivityId`, если он известен. */
    val clientActivityId: String?,
    val type: String,
    val typeName: String,
    val performedAt: Instant?,
    val localDate: LocalDate?,
    val durationMin: Int?,
    val durationSec: Int?,
    /** Число повторений; может отсутствовать. */
    val repetitions: Int?,
    val rpe: Int?,
    val xp: Int?,
    val previewXp: Int? = null,
    val penaltyReason: String = PENALTY_NONE,
    val hasNote: Boolean = false,
    val isLocal: Boolean = false,
    val syncStatus: SyncStatus = SyncStatus.SYNCED,
    val rejectReason: String? = null,
    val localTime: String? = null,
) {
    /**
     * A blank reason and the NONE marker both count as no penalty.
     */
    val hasPenalty: Boolean get() = penaltyReason.isNotBlank() && penaltyReason != PENALTY_NONE

    /** Ключ элемента списка; префикс разделяет локальные и серверные id. */
    val listKey: String get() = (if (isLocal) "local:" else "server:") + id

    companion object {
        /**
         * Default for penaltyReason; hasPenalty treats it as the absence of a penalty.
         */
        const val PENALTY_NONE = "NONE"
    }
}

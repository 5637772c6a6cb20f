package com.tordabex.name.domain.model

/**
 * Лёгкое представление энергозатратной записи, ещё не подтверждённой.
 */
data class PendingEnergyEntry(
    val timestamp: Long,
    val previewEnergy: Int?,
    val estimatedEnergy: Int? = null,
) {
    // Предварительная оценка важнее расчётной; отрицательные значения считаются нулём.
    val energyCost: Int get() = (previewEnergy ?: estimatedEnergy ?: 0).coerceAtLeast(0)
}

/*
 * Models the reward preview states for a record: hidden, loading, unavailable with a default
 * message, or ready with XP, formatted texts and warnings.
 */
package com.tordabex.name.screens.activity

sealed interface RecordPreviewUi {
    data object Hidden : RecordPreviewUi
    data object Loading : RecordPreviewUi
    data class Unavailable(
        val text: String = "Прогноз недоступен: опыт и энергию сервер посчитает после отправки",
    ) : RecordPreviewUi

    data class Ready(
        val xp: Int,
        val xpText: String,
        val energyText: String?,
        val redZone: Boolean,
        val warnings: List<String>,
    ) : RecordPreviewUi
}

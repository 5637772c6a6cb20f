/*
 * Events sent to the achievements UI; Message carries a text.
 */
package com.tordabex.name.screens.achievements

sealed interface AchievementsUiEvent {
    data class Message(val text: String) : AchievementsUiEvent
}

package com.tordabex.name.screens.quests

sealed interface QuestsUiEvent {
/**
 * A one-off text to show, apart from the screen state.
 */
data class Message(val text: String) : QuestsUiEvent

/** The open quest left the list: the screen closes. */
data object Leave : QuestsUiEvent
}

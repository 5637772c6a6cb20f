package com.tordabex.name.screens.events

/** One-off events of the event screen: a snackbar text, or a scroll to the event's quests. */
sealed interface EventDetailUiEvent {
    data class Message(val text: String) : EventDetailUiEvent

    data object ScrollToQuests : EventDetailUiEvent
}

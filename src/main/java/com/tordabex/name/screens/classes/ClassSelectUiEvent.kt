package com.tordabex.name.screens.classes

/**
 * One-off events from the view model, collected by the screen.
 */
sealed interface ClassSelectUiEvent {
    data class Message(val text: String) : ClassSelectUiEvent

    /** The class selection is finished; [message] is handed to the screen's done callback. */
    data class Done(val message: String) : ClassSelectUiEvent
}

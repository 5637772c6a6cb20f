package com.tordabex.name.screens.inventory

// One-time UI events carrying a text message for a toast.
sealed interface ItemDetailUiEvent {
    /**
     * Carries display text exactly as built by the sender.
     */
    data class Message(val text: String) : ItemDetailUiEvent
}

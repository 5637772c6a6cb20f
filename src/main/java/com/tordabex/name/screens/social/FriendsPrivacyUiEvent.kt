package com.tordabex.name.screens.social

/** Сообщения для Snackbar экрана приватности. */
sealed interface FriendsPrivacyUiEvent {
    /**
     * A data class, so two messages with equal text compare equal.
     */
    data class Message(val text: String) : FriendsPrivacyUiEvent
}

/*
 * Two kinds of one-off event from the friend profile screen, each carrying text.
 */
package com.tordabex.name.screens.social

sealed interface FriendProfileUiEvent {
    data class Message(val text: String) : FriendProfileUiEvent
    data class Closed(val message: String) : FriendProfileUiEvent
}

/*
 * One kind of one-off event for the blocked list: text to show.
 */
package com.tordabex.name.screens.social

internal sealed interface FriendsBlockedUiEvent {
    data class Message(val text: String) : FriendsBlockedUiEvent
}

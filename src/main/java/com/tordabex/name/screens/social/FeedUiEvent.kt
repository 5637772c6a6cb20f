/*
 * Sealed type for one-off feed screen events; a text message is its only case.
 */
package com.tordabex.name.screens.social

sealed class FeedUiEvent {
    data class Message(val text: String) : FeedUiEvent()
}

/*
 * Add-friend screen events form a sealed hierarchy whose only case, Done, carries a message.
 */
package com.tordabex.name.screens.social

sealed class AddFriendUiEvent {
    data class Done(val message: String) : AddFriendUiEvent()
}

/*
 * Events the friends view model sends to the screen: a message or share text, or a navigation
 * target.
 */
package com.tordabex.name.screens.social

sealed interface FriendsUiEvent {
    data class Message(val text: String) : FriendsUiEvent

    data class Share(val text: String) : FriendsUiEvent

    data class OpenAddFriend(val request: AddFriendRequest) : FriendsUiEvent

    data object OpenOwnProfile : FriendsUiEvent

    data class OpenProfile(val userId: String) : FriendsUiEvent
}

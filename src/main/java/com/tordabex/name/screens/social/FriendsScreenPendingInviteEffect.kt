/*
 * Turns a pending invite into an add-friend request: it takes the code from the view model's
 * store, switches to the friends segment and sends OpenAddFriend with LINK as its source.
 */
package com.tordabex.name.screens.social

import androidx.compose.runtime.State

import com.tordabex.name.domain.model.FriendRequestSource

internal fun consumePendingInvite(
    viewModel: FriendsViewModel,
    pendingInvite: State<String?>,
) {
  // The observed value only decides whether to act; the code itself is read from the store while
  // holding its lock.
  if (pendingInvite.value != null) {
    val pendingInviteStore = viewModel.pendingInviteStore
    // Takes the stored invite code and clears it from the store.
    val inviteCode = synchronized(pendingInviteStore.lock) {
      val code = pendingInviteStore.readValid()
      pendingInviteStore.prefs.edit()
        .remove("code")
        .remove("invalid_link")
        .remove("received_at")
        .apply()
      pendingInviteStore._pending.value = null
      code
    }
    // When readValid yields null, the store is still cleared but no segment change or event
    // follows.
    if (inviteCode != null) {
      viewModel.selectSegment(FriendsSegment.FRIENDS)
      viewModel._events.trySend(FriendsUiEvent.OpenAddFriend(AddFriendRequest(null, inviteCode, FriendRequestSource.LINK)))
    }
  }
}

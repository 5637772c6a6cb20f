/*
 * Routes each FriendsUiEvent from the view model to the screen: add-friend requests seed the
 * add-friend view model and open its sheet, DM and profile events go to the navigator, toast
 * events are shown in the given context, and pet messages are ignored.
 */
package com.tordabex.name.screens.social

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun collectFriendEvents(
    viewModel: FriendsViewModel,
    context: Context,
    addFriendViewModel: AddFriendViewModel,
    navigator: FriendsNavigator,
    addSheetOpen: MutableState<Boolean>,
) {
  // Does not return until the events flow completes or the calling coroutine is cancelled.
  viewModel.events.collect(FlowCollector { event ->
    when(event) {
      is FriendsUiEvent.OpenAddFriend -> {
        addFriendViewModel.consumeInitialRequest(event.request)
        // The sheet flag is set only after the request is handed over, so the sheet opens with the
        // request already in place.
        addSheetOpen.value = true
      }

      is FriendsUiEvent.OpenDMChat -> navigator.navigateToDm(event.friendUserId, event.friendName)
      is FriendsUiEvent.OpenFriendProfile -> navigator.navigateToFriendProfile(event.friendUserId, event.friendName)
      is FriendsUiEvent.OpenProfile -> navigator.navigateToProfile(event.username)
      is FriendsUiEvent.PetSaysLocalized -> Unit
      is FriendsUiEvent.Toast -> {
        Toast.makeText(context, event.message, 1).show()
        Unit
      }
    }
  })
}

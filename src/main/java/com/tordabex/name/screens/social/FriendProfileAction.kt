package com.tordabex.name.screens.social

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// Confirms a dialog action: 0 removes the friend, 1 blocks them, anything else reports them.
// The dialog flag is cleared first in every case.
internal class FriendProfileAction(
    private val model: FriendProfileViewModel,
    private val state: MutableState<Boolean>,
    private val classId: Int
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            0 -> {
                state.value = false
                model.act("ph_friend_removed", "Игрок удалён из друзей", "Не удалось удалить из друзей") { removeFriend(model) }
            }

            1 -> {
                state.value = false
                model.act("ph_friend_blocked", "Игрок заблокирован", "Не удалось заблокировать") { blockFriend(model) }
            }

            else -> {
                state.value = false
                // Read before launching, so the report carries the username shown at confirm time;
                // null if no profile is loaded.
                val username = model._state.value.profile?.username
                // Runs in viewModelScope, so clearing the view model cancels a pending report.
                model.viewModelScope.launch { reportFriend(model, username) }
            }
        }
    }
}

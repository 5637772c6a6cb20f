package com.tordabex.name.screens.social

import androidx.compose.runtime.MutableState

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
                model.remove("ph_friend_removed", "Игрок удалён из друзей", "Не удалось удалить из друзей")
            }

            1 -> {
                state.value = false
                model.block("ph_friend_blocked", "Игрок заблокирован", "Не удалось заблокировать")
            }

            else -> {
                state.value = false
                // Read at confirm time, so the report carries the username shown then; with no
                // profile loaded nothing is sent.
                val username = model.state.value.profile?.username
                // Runs in viewModelScope, so clearing the view model cancels a pending report.
                username?.let(model::report)
            }
        }
    }
}

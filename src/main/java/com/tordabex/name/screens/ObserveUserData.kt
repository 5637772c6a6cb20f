/*
 * Loads the signed-in user's record into _user, then copies each later change from the repository
 * flow into it.
 */
package com.tordabex.name.screens

import android.util.Log
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun MainViewModel.observeUserData() {
    try {
        val currentUser = authRepository.getCurrentUser() ?: return
        _user.value = userRepository.getUser(currentUser.uid)
        // This call suspends while the flow runs, and equal consecutive emissions are skipped
        // before they reach _user.
        userRepository.getUserFlow(currentUser.uid)
            .distinctUntilChanged()
            .collectLatest { updatedUser ->
                _user.value = updatedUser
            }
    } catch (e: Exception) {
        Log.e("MainViewModel", "Ошибка наблюдения за данными пользователя", e)
    }
}

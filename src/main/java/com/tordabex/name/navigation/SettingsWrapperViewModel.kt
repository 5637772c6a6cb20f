/*
 * Backs a settings screen with a live count of items awaiting sync for the signed-in user, plus
 * account deletion and sign-out. The count follows the repository's current user and switches to
 * that user's DAO query. Deletion and sign-out each run their repository call in the repository's
 * session scope and await it from the view model scope. They report back through callbacks, or
 * through the deletion UI state on failure.
 */
package com.tordabex.name.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordabex.name.config.AppPreferences
import com.tordabex.name.database.dao.ActivityDao
import com.tordabex.name.repository.AuthRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
class SettingsWrapperViewModel(
    appPreferences: AppPreferences,
    private val authRepository: AuthRepository,
    activityDao: ActivityDao
) : ViewModel() {

    /**
     * flatMapLatest drops the previous user's query when the user changes, and signed-out periods
     * read zero. WhileSubscribed(5000) keeps the upstream alive for five seconds after the last
     * collector leaves.
     */
    val pendingSyncCount = authRepository.currentUser
        .flatMapLatest { user ->
            if (user == null) flowOf(0) else activityDao.observePendingSyncCount(user.uid)
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = 0
        )

    private val _isLoggingOut = MutableStateFlow(false)

    private val _deleteAccountState = MutableStateFlow(DeleteAccountUiState())
    val deleteAccountState: StateFlow<DeleteAccountUiState> = _deleteAccountState.asStateFlow()

    fun deleteAccount(password: String, onDeleted: () -> Unit) {
        viewModelScope.launch {
            val dataSource = authRepository.serverAuthDataSource
            // Without a server data source, deletion fails at once with a user-facing message and
            // the repository is never called.
            val result = if (dataSource == null) {
                AuthRepository.AccountDeletionResult.Failed("Удаление аккаунта недоступно. Проверь подключение к сети.")
            } else {
                // The async job belongs to sessionScope, so cancelling the awaiting coroutine does
                // not cancel the deletion itself.
                authRepository.sessionScope.async {
                    authRepository.deleteAccount(password)
                }.await()
            }

            when (result) {
                is AuthRepository.AccountDeletionResult.Deleted -> {
                    // Success resets the state, clearing any earlier error, before the callback
                    // runs.
                    _deleteAccountState.value = DeleteAccountUiState()
                    onDeleted()
                }

                is AuthRepository.AccountDeletionResult.Failed -> {
                    _deleteAccountState.value = DeleteAccountUiState(
                        error = result.message
                    )
                }
            }
        }
    }

    fun logout(onComplete: () -> Unit) {
        _isLoggingOut.value = true
        viewModelScope.launch {
            try {
                authRepository.sessionScope.async {
                    authRepository.signOut()
                }.await()
                onComplete()
            } finally {
                _isLoggingOut.value = false
            }
        }
    }
}

/*
 * Loads the signed-in user's profile as soon as the view model is created and exposes it through a
 * read-only state flow. Construction calls loadUserProfile, which asks authRepository for the
 * current user, then collects that user's profile flow and pushes each emission into _user while
 * clearing the loading flag. A missing user or a thrown exception instead records an error message
 * and clears loading. Only the user flow is public; the loading and error states stay private.
 */
package com.tordabex.name.viewmodels.profile

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordabex.name.domain.repository.IProfileRepository
import com.tordabex.name.repository.AuthRepository
import com.google.gson.stream.`JsonReader$1`
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.ConnectionPool

class ProfileViewModel(
    private val getUserUseCase: ConnectionPool,
    updateTimezoneUseCase: `JsonReader$1`,
    updateAppearanceUseCase: `JsonReader$1`,
    updateLanguageUseCase: `JsonReader$1`,
    updateMetricsUseCase: `JsonReader$1`,
    updateVoiceUseCase: `JsonReader$1`,
    private val authRepository: AuthRepository
) : ViewModel() {

    /**
     * Starts as null, so observers see null until the first profile emission arrives.
     */
    private val _user = MutableStateFlow<Any?>(null)
    val user: StateFlow<Any?> = _user.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    
    private val _errorMessage = MutableStateFlow<String?>(null)

    /**
     * Loading starts during construction, before any observer has subscribed to user.
     */
    init {
        loadUserProfile()
    }

    private fun loadUserProfile() {
        // The collect call suspends for as long as the profile flow keeps emitting, so this
        // coroutine runs until viewModelScope is cancelled.
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val authenticatedUser = authRepository.getCurrentUser()
                if (authenticatedUser != null) {
                    // The use case forwards straight to the profile repository's user flow
                    (getUserUseCase.delegate as IProfileRepository).getUserFlow(authenticatedUser.uid).collect { userData ->
                        _user.value = userData
                        // This runs on every emission, not only the first, so each update leaves
                        // loading false.
                        _isLoading.value = false
                    }
                } else {
                    _errorMessage.value = "Пользователь не авторизован"
                    _isLoading.value = false
                }
            } catch (e: Exception) {
                // Any exception from getCurrentUser or from the flow ends collection, and no retry
                // follows.
                Log.e("ProfileViewModel", "Ошибка загрузки профиля", e)
                _errorMessage.value = "Ошибка загрузки профиля: ${e.message}"
                _isLoading.value = false
            }
        }
    }

    /**
     * Only logs here, because the profile collection stops when viewModelScope is cancelled as the
     * view model is cleared.
     */
    override fun onCleared() {
        Log.d("ProfileViewModel", "ViewModel очищен")
    }
}

/*
 * Drives sign-in and sign-up: it validates input locally, passes valid requests to AuthRepository,
 * and turns the repository's authState into error and success messages for the UI. Messages are
 * held in mutable flows and exposed through read-only StateFlow views. repositoryError remembers
 * which error came from the repository. clearMessages runs at the start of each request and also
 * resets the repository state, so results from an earlier attempt do not linger.
 */
package com.tordabex.name.auth

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordabex.name.data.remote.api.PublicApiService
import com.tordabex.name.repository.AuthRepository
import com.tordabex.name.screens.validatePassword
import com.tordabex.name.screens.validateUsername
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * AuthViewModel — управляет логином и регистрацией.
 */
class AuthViewModel(
    val authRepository: AuthRepository,
    val publicApiService: PublicApiService
) : ViewModel() {

    val currentUser = authRepository.currentUser
    val isLoading: StateFlow<Boolean> = authRepository.isLoading

    /**
     * Holds the last error text reported by the repository, so a later null auth state can remove
     * that message without touching one set by local validation.
     */
    var repositoryError: String? = null

    val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    val _successMessage = MutableStateFlow<String?>(null)
    val successMessage: StateFlow<String?> = _successMessage.asStateFlow()

    init {
        // initialize runs in its own coroutine, so the authState collector below starts without
        // waiting for it.
        viewModelScope.launch {
            authRepository.initialize()
        }
        viewModelScope.launch {
            // Handles states the same way as case 0 of AuthFlowCollector, and keeps collecting
            // until viewModelScope is cancelled.
            authRepository.authState.collect { state ->
                when (state) {
                    is AuthResult.Success -> {
                        _errorMessage.value = null
                        _successMessage.value = "Добро пожаловать, ${state.user.username}!"
                    }
                    is AuthResult.Error -> {
                        repositoryError = state.message
                        _errorMessage.value = state.message
                        _successMessage.value = null
                    }
                    AuthResult.Loading -> Unit
                    null -> {
                        val staleError = repositoryError
                        if (staleError != null && _errorMessage.value == staleError) {
                            _errorMessage.value = null
                        }
                        repositoryError = null
                    }
                }
            }
        }
    }

    fun clearMessages() {
        _errorMessage.value = null
        _successMessage.value = null
        repositoryError = null
        // Also resets the repository's auth state to null, which the collector handles in its null
        // branch; if the state was already null, a StateFlow does not emit again.
        authRepository._authState.value = null
    }

    /**
     * Вход.
     */
    fun signIn(email: String, password: String) {
        viewModelScope.launch {
            // Clearing comes first, so an earlier error or welcome message never stays next to the
            // result of this attempt.
            clearMessages()

            // Local validation
            val emailErr = AuthTexts.emailError(email)
            // Only the first failing check is shown: a bad email stops the attempt before the
            // password is looked at, and the password is only checked for being blank.
            if (emailErr != null) {
                _errorMessage.value = emailErr
                return@launch
            }
            if (password.isBlank()) {
                _errorMessage.value = "Введи пароль"
                return@launch
            }
            // The email is trimmed but the password is passed as typed. Nothing is read from this
            // call here; messages arrive through the authState collector.
            authRepository.signIn(email.trim(), password)
        }
    }

    /**
     * Регистрация.
     */
    fun signUp(
        email: String,
        username: String,
        password: String,
        pdnConsent: Boolean,
        analyticsConsent: Boolean,
        leaderboardConsent: Boolean
    ) {
        viewModelScope.launch {
            try {
                Log.d("AuthViewModel", "=== НАЧАЛО signUp ===")
                // Local validation
                clearMessages()
                Log.d("AuthViewModel", "Клиентская валидация...")
                // Checks run in the order username, email, password, consent. The first non-null
                // error text, taken from the second element of each validator's pair, is shown and
                // ends the attempt.
                val usernameErr = validateUsername(username.trim()).second
                if (usernameErr != null) {
                    Log.d("AuthViewModel", "Ошибка: ник не прошёл проверку")
                    _errorMessage.value = usernameErr
                    return@launch
                }
                val emailErr = AuthTexts.emailError(email)
                if (emailErr != null) {
                    Log.d("AuthViewModel", "Ошибка: адрес почты не прошёл проверку")
                    _errorMessage.value = emailErr
                    return@launch
                }
                val passwordErr = validatePassword(password).second
                if (passwordErr != null) {
                    Log.d("AuthViewModel", "Ошибка: пароль не прошёл проверку")
                    _errorMessage.value = passwordErr
                    return@launch
                }
                if (!pdnConsent) {
                    _errorMessage.value =
                        "Необходимо согласие на обработку персональных данных"
                    return@launch
                }
                Log.d("AuthViewModel", "Клиентская валидация прошла успешно")
                Log.d("AuthViewModel", "Вызываем authRepository.signUp()")
                // agreed is always true at this point, because a missing consent returned above.
                // characterClass is fixed to WARRIOR for every new account.
                authRepository.signUp(
                    email = email.trim(),
                    password = password,
                    username = username.trim(),
                    characterClass = "WARRIOR",
                    agreed = pdnConsent,
                    analyticsOn = analyticsConsent,
                    publicActivity = leaderboardConsent
                )
                Log.d("AuthViewModel", "authRepository.signUp() завершен")
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e("AuthViewModel", "=== КРИТИЧЕСКАЯ ОШИБКА В AuthViewModel ===", e)
                _errorMessage.value = "Не удалось создать аккаунт. Попробуй ещё раз."
            }
        }
    }
}

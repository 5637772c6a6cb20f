package com.tordabex.name.repository

import android.util.Log
import com.tordabex.name.auth.AuthResult
import com.tordabex.name.auth.AuthSessionEvents
import com.tordabex.name.auth.AuthenticatedUser
import com.tordabex.name.auth.LocalAuthDataSource
import com.tordabex.name.auth.TokenManager
import com.tordabex.name.auth.UserSessionLifecycle
import com.tordabex.name.data.Avatar
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.Stats
import com.tordabex.name.data.User
import com.tordabex.name.data.source.ServerAuthDataSource
import java.io.IOException
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class AuthRepository(
    private val authDataSource: LocalAuthDataSource,
    private val userRepository: UserRepository,
    /**
     * Authentication client for login / registration and session restoration;
     * `null` means no server is available.
     */
    internal val serverAuthDataSource: ServerAuthDataSource?,
    private val tokenManager: TokenManager? = null,
    private val sessionLifecycle: UserSessionLifecycle? = null,
    authSessionEvents: AuthSessionEvents? = null
) {
    
    // Scope for the session event observer; SupervisorJob keeps one failed launch
    // from cancelling the whole scope.
    internal val sessionScope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO
    )

    private val signOutMutex = Mutex()
    /**
     * Incremented on explicit [signOutInternal]. Session restore checks this so a
     * sign-out that happens while [initialize] is awaiting the network is not undone.
     */
    private val sessionGeneration = AtomicLong(0)

    private val _currentUser = MutableStateFlow<AuthenticatedUser?>(null)
    val currentUser: StateFlow<AuthenticatedUser?> = _currentUser.asStateFlow()
    
    /**
     * null means no attempt is in progress or recorded. Sign-out resets it to null.
     */
    internal val _authState = MutableStateFlow<AuthResult?>(null)
    val authState: StateFlow<AuthResult?> = _authState.asStateFlow()
    
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Why a session ended: a voluntary sign-out or a server-side expiry.
     */
    enum class SessionEndReason { SIGNED_OUT, EXPIRED }

    /**
     * One-shot signal that the session ended. With replay 0 each event reaches the
     * current collectors once; `extraBufferCapacity = 1` with DROP_OLDEST makes the
     * (synchronous) [tryEmit] always succeed.
     */
    private val _sessionEnded =
        MutableSharedFlow<SessionEndReason>(extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * Replay is 0: a collector that subscribes after an emission does not receive it.
     */
    public val sessionEnded: SharedFlow<SessionEndReason> = _sessionEnded.asSharedFlow()

    init {
        // Observe server-side session expiry.
        if (authSessionEvents != null) {
            sessionScope.launch {
                authSessionEvents.sessionExpired.collect { onSessionExpired() }
            }
        }
    }

    /**
     * The server ended the session: sign out locally without another remote logout
     * call and emit [SessionEndReason.EXPIRED] if a user was still signed in.
     */
    private suspend fun onSessionExpired() {
        // Tokens are still present: the session is not over.
        if (tokenManager?.isLoggedIn() == true) return
        Log.w(TAG, "Server session ended — signing out locally")
        try {
            authDataSource.signOut()
        } catch (e: Exception) {
            Log.w(TAG, "Error clearing local session after session end", e)
        }
        // The compare-and-set loop makes exactly one path take the user from non-null to null. If
        // a concurrent sign-out clears the user first, current reads null and no EXPIRED is
        // emitted, so one session end never yields both SIGNED_OUT and EXPIRED. A failed CAS means
        // another writer changed the value, so it re-reads and retries.
        while (true) {
            val current = _currentUser.value
            if (_currentUser.compareAndSet(current, null)) {
                if (current != null) {
                    _sessionEnded.tryEmit(SessionEndReason.EXPIRED)
                }
                break
            }
        }
    }

    /**
     * Privacy settings chosen at registration, in the account settings blob shape.
     */
    internal fun registrationPrivacyBlob(analyticsOn: Boolean, publicActivity: Boolean): Map<String, Any> {
        // For example, analyticsOn = true and publicActivity = false give {"privacy":
        // {"activity_stats": "PRIVATE", "analytics_opt_out": false}}. The opt-out flag is the
        // inverse of the consent flag.
        val activityStats = if (publicActivity) "PUBLIC" else "PRIVATE"
        return mapOf(
            "privacy" to mapOf(
                "activity_stats" to activityStats,
                "analytics_opt_out" to !analyticsOn
            )
        )
    }

    // ── Body metrics ─────────────────────────────────────────────────────────

    /**
     * Проверяет, заполнены ли базовые параметры тела текущего пользователя.
     *
     * @return `true` — метрики уже заполнены; `false` — не заполнены или нет пользователя
     */
    suspend fun areBodyMetricsComplete(): Boolean {
        // Without a signed-in user this returns false and never queries the repository.
        val uid = _currentUser.value?.uid ?: return false
        return userRepository.areBodyMetricsComplete(uid).also { result ->
            Log.d(TAG, "areBodyMetricsComplete для $uid: $result")
        }
    }

    fun getCurrentUser(): AuthenticatedUser? {
        return _currentUser.value
    }
    
    /**
     * Восстанавливает сессию при открытии приложения.
     *
     * Логика:
     * 1. Если TokenManager хранит токены — пробуем восстановить сессию с сервера.
     * 2. Если сервер подтвердил сессию — используем серверные данные и обновляем локальный кэш.
     * 3. Иначе, пока токены на месте, — оффлайн-фоллбек: читаем локальный кэш.
     * 4. Если токенов нет — очищаем устаревшую локальную сессию, требуется вход.
     */
    suspend fun initialize() {
        try {
            Log.d(TAG, "=== НАЧАЛО AuthRepository.initialize ===")
            _isLoading.value = true
            // Baseline before the first network await.
            val generationAtInitializeStart = sessionGeneration.get()
            
            // Случай 1: пробуем восстановить сессию с сервера.
            if (tokenManager?.isLoggedIn() == true) {
                Log.d(TAG, "TokenManager: refresh_token найден, восстанавливаем сессию")
                val serverUser = restoreSessionFromServer()
                // signOutInternal bumps sessionGeneration under its mutex, so any change since the
                // baseline means a sign-out ran while the profile request was in flight. Applying
                // serverUser then would sign the user back in, so the result is dropped and the
                // local cache is left alone.
                if (generationAtInitializeStart != sessionGeneration.get()) {
                    Log.d(TAG, "Выход во время восстановления сессии — результат отброшен")
                    return
                }
                if (serverUser != null) {
                    Log.i(TAG, "Сессия восстановлена из сервера: ${serverUser.uid}")
                    // Set before the cache write. A failed cache update is only logged, and the
                    // user stays signed in for this run.
                    _currentUser.value = serverUser
                    // Обновляем локальный кэш
                    try {
                        authDataSource.saveLocalSession(serverUser)
                    } catch (e: Exception) {
                        Log.w(TAG, "Failed to update local session cache", e)
                    }
                    Log.d(TAG, "=== ЗАВЕРШЕНИЕ AuthRepository.initialize (server session) ===")
                    return
                }
                // Сервер недоступен или сессия не подтверждена — переходим к оффлайн-фоллбеку
                Log.w(TAG, "Не удалось восстановить сессию с сервера, пробуем локальный fallback")
            } else {
                Log.d(TAG, "TokenManager: refresh_token отсутствует")
                // Без токенов локальная сессия устарела — очищаем её
                try {
                    // Without tokens, a cached session cannot be restored. Clearing it keeps a
                    // later read of the local session from returning a signed-out user.
                    val staleUser = authDataSource.getCurrentUser()
                    if (staleUser != null) {
                        Log.w(TAG, "Найдена устаревшая локальная сессия без JWT токенов — очищаем: ${staleUser.uid}")
                        authDataSource.signOut()
                    }
                } catch (e: Exception) {
                    Log.w(TAG, "Error clearing stale local session", e)
                }
            }

            // Случай 2: оффлайн-фоллбек — только пока токены на месте и выхода не было
            if (tokenManager?.isLoggedIn() != true || generationAtInitializeStart != sessionGeneration.get()) {
                // Reached when there are no tokens, or when a sign-out happened during restore.
                // Reading the local cache in either case would restore a session that has already
                // ended.
                Log.d(TAG, "Нет JWT токенов — пользователь не авторизован, требуется логин")
                _currentUser.value = null
                Log.d(TAG, "=== ЗАВЕРШЕНИЕ AuthRepository.initialize ===")
                return
            }
            // Not wrapped in its own try. A failure here reaches the outer catch and surfaces as
            // an authState error.
            val localUser = authDataSource.getCurrentUser()
            Log.d(TAG, "Offline fallback: LocalAuthDataSource вернул: ${localUser?.uid ?: "null"}")
            
            // Set even when null, so a missing local cache leaves the app signed out.
            _currentUser.value = localUser

            if (localUser == null) {
                Log.d(TAG, "=== ЗАВЕРШЕНИЕ AuthRepository.initialize ===")
                return
            }
            try {
                Log.d(TAG, "Проверяем пользователя в БД: ${localUser.uid}")
                // Makes sure a user row exists for the restored session. A new row gets avatar
                // class NOT_SELECTED, level 1 and default stats. Any failure here is logged and
                // does not undo the sign-in.
                val userFromDatabase = userRepository.getUser(localUser.uid)
                Log.d(TAG, "Пользователь в БД: ${userFromDatabase?.username ?: "null"}")
                if (userFromDatabase == null) {
                    Log.d(TAG, "Пользователь не найден в БД при инициализации, создаем")
                    val newUser = User(
                        uid = localUser.uid, email = localUser.email,
                        username = localUser.username,
                        avatar = Avatar(
                            `class` = AvatarClass.NOT_SELECTED, level = 1
                        ),
                        stats = Stats()
                    )
                    userRepository.createUser(newUser)
                    Log.d(TAG, "Пользователь создан в БД при инициализации")
                } else {
                    Log.d(TAG, "Пользователь найден в БД: ${userFromDatabase.username}")
                }
            } catch (e: Exception) {
                Log.e(TAG, "Ошибка проверки/создания пользователя в БД при инициализации", e)
            }
            Log.d(TAG, "=== ЗАВЕРШЕНИЕ AuthRepository.initialize ===")
        } catch (e: Exception) {
            Log.e(TAG, "Ошибка инициализации", e)
            // Only authState is set. currentUser keeps whatever value it had when the exception
            // was thrown.
            _authState.value = AuthResult.Error("Не удалось восстановить вход. Войди в аккаунт снова.")
        } finally {
            // Runs on the early returns as well, so the loading flag is always cleared.
            _isLoading.value = false
        }
    }

    /**
     * Запрашивает профиль текущего пользователя с сервера. Возвращает пользователя
     * при успехе, иначе `null`; если сервер завершил сессию, очищает локальную сессию.
     */
    private suspend fun restoreSessionFromServer(): AuthenticatedUser? {
        val serverDataSource = serverAuthDataSource
        if (serverDataSource == null) {
            Log.w(TAG, "serverAuthDataSource is null, cannot restore session")
            return null
        }

        // Any thrown exception yields null, so initialize treats it like an unreachable server.
        return try {
            when (val result = serverDataSource.getCurrentUserProfile()) {
                is ServerAuthDataSource.AuthResult.Success -> {
                    val serverUser = result.user
                    Log.d(TAG, "Profile restored from server: ${serverUser.uid}")
                    AuthenticatedUser(
                        uid = serverUser.uid,
                        email = serverUser.email,
                        username = serverUser.username,
                        isServerAuthenticated = true
                    )
                }
                is ServerAuthDataSource.AuthResult.Error -> {
                    Log.w(TAG, "Failed to restore session: ${result.message}")
                    // Only an auth error ends the session. Network and server faults return null
                    // with the local session kept, so initialize can fall back to the offline
                    // cache.
                    if (!result.isAuthError) return null
                    // The tokens may have been refreshed while this request ran. Clearing the
                    // local session then would drop a live login, so only a token-less auth error
                    // clears it.
                    if (tokenManager?.isLoggedIn() == true) return null
                    Log.w(TAG, "Session ended by server — clearing local session")
                    try {
                        authDataSource.signOut()
                    } catch (e: Exception) {
                        Log.w(TAG, "Error clearing local session after 401", e)
                    }
                    null
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error restoring session from server", e)
            null
        }
    }
    
    /**
     * Обновить профиль с сервера
     */
    suspend fun refreshProfileFromServer(): Boolean {
        val serverDataSource = serverAuthDataSource
        if (serverDataSource == null) {
            Log.w(TAG, "serverAuthDataSource is null, cannot refresh profile")
            return false
        }
        
        return try {
            when (val result = serverDataSource.getCurrentUserProfile()) {
                is ServerAuthDataSource.AuthResult.Success -> {
                    // Only reports whether the server answered with a profile. currentUser and the
                    // local cache are not updated.
                    Log.d(TAG, "Profile refreshed from server: ${result.user.uid}, class: ${result.user.avatar?.`class`}")
                    true
                }
                is ServerAuthDataSource.AuthResult.Error -> {
                    Log.w(TAG, "Failed to refresh profile from server: ${result.message}")
                    false
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Network error refreshing profile from server", e)
            false
        }
    }

    /**
     * Returns the signed-in user id, falling back to the persisted local session
     * when the in-memory state is empty; null when signed out.
     */
    suspend fun resolveCurrentUserId(): String? {
        // A blank uid counts as no user and falls through to the persisted session.
        _currentUser.value?.uid?.takeIf { it.isNotBlank() }?.let { return it }
        // Tokens are gone: a persisted session must not be resurrected.
        if (tokenManager?.isLoggedIn() == false) return null
        // A null tokenManager is not treated as signed out here, because only an explicit false
        // returns early. Without a token manager the persisted session is still consulted.
        return try {
            authDataSource.getCurrentUser()
                ?.uid
                ?.takeIf { it.isNotBlank() }
        } catch (e: Exception) {
            Log.w(TAG, "Failed to read persisted session user", e)
            null
        }
    }
    
    // Вход через сервер (email/password)
    suspend fun signIn(email: String, password: String) {
        try {
            _isLoading.value = true
            _authState.value = AuthResult.Loading
            
            // Server is the single source of truth for authentication — signIn is
            // network-only; without a server report a transport-shaped message.
            if (serverAuthDataSource == null) {
                // A missing server client is reported with the same message as a network failure.
                _authState.value = AuthResult.Error("Нет подключения к интернету. Войти получится, когда появится сеть.")
                _currentUser.value = null
                return
            }
            
            // Единственный путь - сервер
            when (val result = serverAuthDataSource.login(email, password)) {
                is ServerAuthDataSource.AuthResult.Success -> {
                    Log.i(TAG, "Server login successful: ${result.user.uid}")
                    val user = AuthenticatedUser(
                        uid = result.user.uid,
                        email = result.user.email,
                        username = result.user.username,
                        isServerAuthenticated = true
                    )
                    val blob = result.settingsBlob
                    // Restore the account's policy acknowledgement before the user is emitted.
                    try {
                        val lifecycle = sessionLifecycle
                        // Only the Android lifecycle carries a policy notice store. Other
                        // implementations skip seeding and the sign-in continues.
                        if (lifecycle != null) {
                            try {
                                lifecycle.policyNoticeStore?.seedFromAccount(blob)
                            } catch (e: Exception) {
                                Log.w("UserSessionLifecycle", "Failed to restore the policy acknowledgement", e)
                            }
                        }
                    } catch (e: Exception) {
                        Log.w(TAG, "Failed to restore account marks", e)
                    }

                    // Set after seeding, so collectors of currentUser already see the restored
                    // policy acknowledgement.
                    _currentUser.value = user
                    _authState.value = AuthResult.Success(user)
                    // ОФФЛАЙН-ФОЛЛБЕК: сохраняем сессию локально, чтобы
                    // initialize() мог восстановить сессию при следующем запуске без сети.
                    try {
                        authDataSource.saveLocalSession(user)
                        Log.d(TAG, "Local session saved for offline fallback")
                    } catch (e: Exception) {
                        Log.w(TAG, "Failed to save local session (non-critical)", e)
                    }
                    // Runs after the local session is saved. Failures inside are logged and do not
                    // fail the sign-in.
                    notifySignedIn(blob ?: emptyMap())
                    Log.d(TAG, "User authenticated via server, profile cached in Room")
                }
                is ServerAuthDataSource.AuthResult.Error -> {
                    // Only an IOException is reported as lost connectivity. Any other exception,
                    // or none, is shown with the server's own message and the login is rejected.
                    if (result.exception is IOException) {
                        // Network error - no internet connectivity.
                        Log.w(TAG, "Server login failed with network error: ${result.message}")
                        _authState.value = AuthResult.Error("Нет подключения к интернету. Войти получится, когда появится сеть.")
                    } else {
                        // Server responded but authentication failed (401, etc.) -
                        // reject the login, do not bypass via LocalAuthDataSource.
                        Log.w(TAG, "Server login failed: ${result.message}")
                        _authState.value = AuthResult.Error(result.message)
                    }
                    _currentUser.value = null
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Sign in error", e)
            _authState.value = AuthResult.Error("Не удалось войти. Попробуй ещё раз.")
            _currentUser.value = null
        } finally {
            _isLoading.value = false
        }
    }

    sealed class AccountDeletionResult {
        object Deleted : AccountDeletionResult()

        data class Failed(val message: String) : AccountDeletionResult()
    }

    suspend fun signOut() = withContext(Dispatchers.IO) {
        signOutInternal(notifyServer = true)
    }

    /**
     * Local sign-out happens only after the server confirms deletion; a failure keeps the session and
     * returns the server's message.
     */
    suspend fun deleteAccount(password: String): AccountDeletionResult = withContext(Dispatchers.IO) {
        val server = serverAuthDataSource
            ?: return@withContext AccountDeletionResult.Failed("Удаление аккаунта недоступно. Проверь подключение к сети.")
        when (val result = server.deleteAccount(password)) {
            is ServerAuthDataSource.DeleteAccountResult.Deleted -> {
                // The account is already gone on the server, so no logout call is made.
                signOutInternal(notifyServer = false)
                AccountDeletionResult.Deleted
            }
            is ServerAuthDataSource.DeleteAccountResult.Failed -> AccountDeletionResult.Failed(result.message)
        }
    }

    /**
     * Signs out: optionally tells the server (bounded by a timeout), then clears
     * tokens, the local session and per-user data, and emits
     * [SessionEndReason.SIGNED_OUT]. Returns whether the event was emitted.
     */
    suspend fun signOutInternal(notifyServer: Boolean): Boolean {
        // The mutex serialises concurrent sign-outs. Each call still runs the full teardown and
        // emits its own SIGNED_OUT event.
        return signOutMutex.withLock {
            // Lets an in-flight initialize() discard its restore result.
            sessionGeneration.incrementAndGet()
            // The generation is bumped before the server logout is awaited. An initialize that
            // took its baseline earlier therefore sees the change even while this call is still
            // waiting on the network.
            _isLoading.value = true
            try {
                // Skipped when notifyServer is false or no server client exists. Tokens and local
                // data are cleared either way.
                if (notifyServer && serverAuthDataSource != null) {
                    try {
                        // A slow or unreachable server must not block the local sign out.
                        val finished = withTimeoutOrNull(
                            SERVER_LOGOUT_TIMEOUT_MS
                        ) {
                            serverAuthDataSource.logout()
                        }
                        // null from withTimeoutOrNull means the 5 second bound elapsed. The
                        // sign-out then continues locally without waiting further.
                        if (finished == null) {
                            Log.w(TAG, "Server logout timed out, continuing local sign out")
                        }
                    } catch (e: Exception) {
                        Log.w(TAG, "Server logout failed, continuing local sign out", e)
                    }
                }
                // Clear tokens locally — happens regardless of network availability.
                tokenManager?.clearTokens()
                Log.d(TAG, "Tokens cleared")
                // Clear the local session — best-effort; tokens are already gone.
                try {
                    authDataSource.signOut()
                } catch (e: Exception) {
                    Log.w(TAG, "Error clearing local session", e)
                }
                // Reset the in-memory state regardless.
                _currentUser.value = null
                // Reset to null, the idle state, rather than to an error: a sign-out is not a
                // failed login.
                _authState.value = null
                // Cancel background work, wipe per-user data and reset device registration.
                val sessionLifecycleState = sessionLifecycle
                // Each lifecycle step has its own try, so a failure in one still lets the
                // remaining cleanup run.
                if (sessionLifecycleState != null) {
                    try {
                        sessionLifecycleState.cancelUserWork()
                    } catch (e: Exception) {
                        Log.w(TAG, "Failed to cancel user work", e)
                    }
                    try {
                        sessionLifecycleState.clearUserData()
                    } catch (e: Exception) {
                        Log.e(TAG, "Failed to clear user data", e)
                    }
                    try {
                        sessionLifecycleState.resetDeviceRegistration()
                    } catch (e: Exception) {
                        Log.w(TAG, "Failed to reset device registration", e)
                    }
                }
                Log.d(TAG, "Sign out completed")
            } catch (e: Exception) {
                Log.e(TAG, "Sign out error", e)
                // Reached only if clearing tokens or an unguarded step throws. The in-memory user
                // is still cleared so the app never stays signed in after a sign-out attempt.
                _currentUser.value = null
            } finally {
                _isLoading.value = false
            }
            // Emitted even when teardown steps failed, because the user is already cleared in
            // memory. With a one-slot buffer and DROP_OLDEST, tryEmit never fails, so this always
            // returns true.
            _sessionEnded.tryEmit(SessionEndReason.SIGNED_OUT)
        }
    }

    /**
     * Registers through the server only; on success saves the local session and
     * applies the privacy settings chosen at registration.
     */
    suspend fun signUp(
        email: String, password: String, username: String, characterClass: String,
        agreed: Boolean, analyticsOn: Boolean, publicActivity: Boolean
    ) {
        try {
            Log.d(TAG, "=== НАЧАЛО AuthRepository.signUp ===")
            _isLoading.value = true
            _authState.value = AuthResult.Loading

            // Server is required for registration - no local fallback
            if (serverAuthDataSource == null) {
                Log.e(TAG, "ServerAuthDataSource not available - registration requires server!")
                _authState.value = AuthResult.Error("Нет подключения к интернету. Для регистрации нужна сеть.")
                _currentUser.value = null
                Log.d(TAG, "=== ЗАВЕРШЕНИЕ AuthRepository.signUp (NO SERVER) ===")
                return
            }

            // Регистрация ТОЛЬКО через сервер
            Log.d(TAG, "Attempting server registration")
            when (val result = serverAuthDataSource.register(email, password, username, characterClass, agreed, analyticsOn, publicActivity)) {
                is ServerAuthDataSource.AuthResult.Success -> {
                    Log.i(TAG, "Server registration successful: ${result.user.uid}")
                    // Registration marks the user as server-authenticated, as signIn and
                    // session restore do.
                    val user = AuthenticatedUser(
                        uid = result.user.uid,
                        email = result.user.email,
                        username = result.user.username,
                        isServerAuthenticated = true
                    )

                    _currentUser.value = user
                    _authState.value = AuthResult.Success(user)

                    // ОФФЛАЙН-ФОЛЛБЕК: сохраняем сессию локально, то же, что после signIn.
                    try {
                        authDataSource.saveLocalSession(user)
                        Log.d(TAG, "Local session saved after registration")
                    } catch (e: Exception) {
                        Log.w(TAG, "Failed to save local session after registration (non-critical)", e)
                    }

                    // The privacy settings are built from the registration arguments. No settings
                    // blob from the server is used here.
                    notifySignedIn(registrationPrivacyBlob(analyticsOn, publicActivity))
                    Log.d(TAG, "User registered via server, profile cached in Room")
                    Log.d(TAG, "=== ЗАВЕРШЕНИЕ AuthRepository.signUp (SERVER) ===")
                }
                is ServerAuthDataSource.AuthResult.Error -> {
                    // Unlike signIn, any attached exception is reported as lost connectivity. Only
                    // an error without an exception shows the server's message.
                    if (result.exception != null) {
                        // Network error - no internet connectivity
                        Log.e(TAG, "Server registration failed with network error", result.exception)
                        _authState.value = AuthResult.Error("Нет подключения к интернету. Для регистрации нужна сеть.")
                    } else {
                        // Server responded with an error
                        Log.w(TAG, "Server registration failed: ${result.message}")
                        _authState.value = AuthResult.Error(result.message)
                    }
                    _currentUser.value = null
                    Log.d(TAG, "=== ЗАВЕРШЕНИЕ AuthRepository.signUp (ERROR) ===")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "=== КРИТИЧЕСКАЯ ОШИБКА В AuthRepository ===", e)
            _authState.value = AuthResult.Error("Не удалось создать аккаунт. Попробуй ещё раз.")
            _currentUser.value = null
        } finally {
            _isLoading.value = false
        }
    }

    /**
     * Hands the account settings to the session lifecycle after a successful sign-in
     * or registration; failures are logged and do not break the sign-in.
     */
    private suspend fun notifySignedIn(settingsSnapshot: Map<String, Any?>) {
        try {
            // A null lifecycle makes this a no-op.
            sessionLifecycle?.onSignedIn(settingsSnapshot)
        } catch (e: Exception) {
            Log.w(TAG, "Failed to restore settings / start user background work", e)
        }
    }

    /**
     * The timeout is 5_000 ms, that is 5 seconds for the remote logout before local teardown goes
     * ahead.
     */
    private companion object {
        private const val TAG = "AuthRepository"

        /** Upper bound for the server logout call during sign-out. */
        const val SERVER_LOGOUT_TIMEOUT_MS = 5_000L
    }
}

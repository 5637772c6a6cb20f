package com.tordabex.name.data.source

import android.os.Build
import android.util.Log
import com.tordabex.name.auth.AuthTexts
import com.tordabex.name.auth.TokenManager
import com.tordabex.name.data.Avatar
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.AvatarGender
import com.tordabex.name.data.AvatarStyle
import com.tordabex.name.data.ProfileSex
import com.tordabex.name.data.Stats
import com.tordabex.name.data.User
import com.tordabex.name.data.remote.api.AuthApi
import com.tordabex.name.data.remote.api.DeleteAccountRequest
import com.tordabex.name.data.remote.api.LoginRequest
import com.tordabex.name.data.remote.api.LogoutRequest
import com.tordabex.name.data.remote.api.ProfileDto
import com.tordabex.name.data.remote.api.RegisterRequest
import com.tordabex.name.data.remote.api.UserApi
import com.tordabex.name.data.repository.ProfileSyncState
import com.tordabex.name.database.dao.UserDao
import com.tordabex.name.database.entities.UserEntity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive

import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * Server-based authentication data source.
 *
 * Handles registration, login, logout, account deletion and profile fetch
 * against the backend, and caches the user profile in the Room database.
 */
class ServerAuthDataSource(
    private val authApi: AuthApi,
    private val userApi: UserApi,
    private val tokenManager: TokenManager,
    private val userDao: UserDao,
    // Tells whether local edits (class, body metrics) have not reached the
    // server yet, so a stale server copy does not overwrite them.
    private val profileSyncState: ProfileSyncState
) {
    companion object {
        private const val TAG = "ServerAuthDataSource"

        /**
         * Pydantic puts this prefix on validator messages; fieldMessage strips it before showing
         * or classifying the text.
         */
        private const val PYDANTIC_VALUE_ERROR = "Value error, "

        /**
         * Parse error message from server response body
         */
        internal fun parseErrorMessage(errorBody: String?, statusCode: Int): String {
            // A null or blank body never reaches the parser.
            if (errorBody.isNullOrBlank()) return AuthTexts.serverError(statusCode)

            return try {
                // asJsonObject throws when the body is valid JSON but not an object (an array, a
                // bare string) or is not JSON at all, such as an HTML error page; the catch below
                // turns that into the generic server error.
                val json = JsonParser.parseString(errorBody).asJsonObject
                // Envelope `{"error": {"code": "...", "message": "..."}}`: prefer
                // the mapped string for known codes, then the server `message`.
                (json.get("error") as? JsonObject)?.let { errorObj ->
                    codeMessage((errorObj.get("code") as? JsonPrimitive)?.asString)
                        ?: (errorObj.get("message") as? JsonPrimitive)?.asString?.let {
                            // With field = null, the email hint and the password and username
                            // sentences never apply. A Russian `message` is shown as is, an
                            // English one on a 4xx becomes the generic validation sentence, and on
                            // any other code it becomes the server error text.
                            fieldMessage(field = null, rawMessage = it, statusCode = statusCode)
                        }
                }?.let { return it }

                // FastAPI fallback: `{"detail": "..."}` or the Pydantic-422 shape
                // `{"detail": [{"loc":["body","..."],"msg":"..."}]}`.
                val detail = json.get("detail") ?: return AuthTexts.serverError(statusCode)
                when (detail) {
                    is JsonPrimitive -> fieldMessage(field = null, rawMessage = detail.asString, statusCode = statusCode)
                    is JsonArray -> {
                        // Several problems with the same message are shown once.
                        val errors = detail.mapNotNull { el ->
                            val obj = el as? JsonObject ?: return@mapNotNull null
                            // Entries without a string `msg` are dropped. If every entry is
                            // dropped, the empty list falls back to the server error text below.
                            val msg = (obj.get("msg") as? JsonPrimitive)?.asString ?: return@mapNotNull null
                            // `loc` is a path (["body","email"]); the field is the
                            // LAST string segment.
                            val field = (obj.get("loc") as? JsonArray)
                                ?.filterIsInstance<JsonPrimitive>()
                                ?.mapNotNull { it.takeIf { p -> p.isString }?.asString }
                                ?.lastOrNull()
                            // field is null when `loc` is missing or holds no string segments. For
                            // example, ["body", 0] gives "body", and [0] gives null.
                            fieldMessage(field, msg, statusCode)
                        }.distinct()
                        errors.takeIf { it.isNotEmpty() }?.joinToString("\n")
                            ?: AuthTexts.serverError(statusCode)
                    }
                    else -> AuthTexts.serverError(statusCode)
                }
            } catch (e: Exception) {
                Log.w(TAG, "Failed to parse error body (HTTP $statusCode)", e)
                AuthTexts.serverError(statusCode)
            }
        }

        /** Map a known registration/login error code to a Russian user message. */
        private fun codeMessage(code: String?): String? = when (code) {
            "EMAIL_TAKEN" -> "Эта почта уже зарегистрирована. Войди в аккаунт или укажи другую"
            "USERNAME_TAKEN" -> "Этот ник уже занят\u00a0— придумай другой"
            "REGISTRATION_FAILED" -> "Не удалось создать аккаунт. Попробуй ещё раз."
            "LOGIN_FAILED" -> "Не удалось войти. Попробуй ещё раз."
            else -> null
        }

        /**
         * Map one server validation message to a user-facing sentence.
         *
         * An email problem always gets the fixed email hint. Otherwise Russian
         * text passes through untouched, English text is mapped to a Russian
         * sentence for known fields, and anything else gets a generic sentence.
         */
        private fun fieldMessage(field: String?, rawMessage: String, statusCode: Int): String {
            // The prefix is removed before trimming. "Value error, Password too short" becomes
            // "Password too short"; a message without the prefix is only trimmed.
            val msg = rawMessage.removePrefix(PYDANTIC_VALUE_ERROR).trim()
            // The email check comes before the Russian-text check, so any email problem gets this
            // fixed hint, even when the server already sent Russian text.
            if (field == "email") return "Проверь адрес почты: похоже, в нём опечатка"
            // Basic Cyrillic А..я is one contiguous Unicode range, but ё and Ё lie outside it,
            // hence the two extra checks. A single Cyrillic letter is enough for the whole message
            // to pass through.
            val looksRussian = msg.any { it in 'А'..'я' || it == 'ё' || it == 'Ё' }
            if (looksRussian) return msg
            return when (field) {
                "password" ->
                    "Пароль не подходит: нужно от 8 символов, буквы и цифры"
                "username" ->
                    "Ник не подходит: 3–30 символов, буквы, цифры и «_»"
                else ->
                    // Without field info only a 4xx is treated as a validation
                    // problem; other codes get the server error text.
                    if (statusCode in 400..499) "Проверь введённые данные"
                    else AuthTexts.serverError(statusCode)
            }
        }

        /**
         * Message for a login rejected with HTTP 401 (wrong credentials).
         */
        internal fun loginRejectedMessage(errorBody: String?): String {
            val generic = "Неверная почта или пароль"
            if (errorBody == null) return generic
            return try {
                val json = JsonParser.parseString(errorBody).asJsonObject
                // getAsJsonObject throws if "error" is present but not an object. That lands in
                // the catch and gives the generic text, the same as a body that is not a JSON
                // object.
                val code = json.getAsJsonObject("error")
                    ?.getAsJsonPrimitive("code")?.asString
                // Only LOGIN_FAILED changes the wording; any other code, or no code, means wrong
                // credentials.
                if (code == "LOGIN_FAILED") "Не удалось войти. Попробуй ещё раз." else generic
            } catch (e: Exception) {
                generic
            }
        }
    }
    
    /**
     * Result of authentication operation
     */
    sealed class AuthResult {
        data class Success(
            val user: User,
            // Raw settings blob from a login response; null when absent or on
            // non-login paths (register, profile fetch).
            val settingsBlob: Map<String, Any>? = null
        ) : AuthResult()
        data class Error(
            val message: String,
            val exception: Throwable? = null,
            // Set when the server rejected the token (HTTP 401).
            val isAuthError: Boolean = false
        ) : AuthResult()
    }

    /**
     * Result of a server-side account delete (see [deleteAccount]).
     */
    sealed class DeleteAccountResult {
        /** Server confirmed removal (HTTP 2xx). */
        object Deleted : DeleteAccountResult()
        /** Server refused or was unreachable. */
        data class Failed(val message: String) : DeleteAccountResult()
    }
    
    /**
     * Register a new user with email and password
     *
     * @return AuthResult with user data on success, error message on failure
     */
    suspend fun register(
        email: String,
        password: String,
        username: String,
        characterClass: String?,
        // Explicit consent flags, false unless passed.
        pdnConsent: Boolean = false,
        analyticsConsent: Boolean = false,
        leaderboardConsent: Boolean = false
    ): AuthResult {
        // The request and the reading of its response are wrapped separately. A transport failure
        // says the server could not be reached, while a failure reading a received reply says the
        // server answered with an error. CancellationException must stay ahead of the general
        // Exception catch, or it would be swallowed.
        val response = try {
            authApi.register(
                RegisterRequest(
                    email = email,
                    password = password,
                    username = username,
                    characterClass = characterClass ?: AvatarClass.NOT_SELECTED.name,
                    pdnConsent = pdnConsent,
                    analyticsConsent = analyticsConsent,
                    leaderboardConsent = leaderboardConsent
                )
            )
        } catch (e: IOException) {
            Log.e(TAG, "Network error during registration", e)
            // Only the IOException is attached as the cause; unexpected exceptions are logged but
            // not passed on.
            return AuthResult.Error("Не удалось связаться с сервером. Попробуй ещё раз.", e)
        } catch (e: CancellationException) {
            // Let cancellation propagate instead of turning it into an Error.
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Unexpected error during registration request", e)
            return AuthResult.Error("Не удалось связаться с сервером. Попробуй ещё раз.")
        }

        return try {
            // Both HTTP 2xx and success == true are required. A 2xx reply with success false
            // carries no error body, so it ends in the generic server error text for that code.
            if (response.isSuccessful && response.body()?.success == true) {
                // A missing data field throws here and becomes the "server answered with an error"
                // result from the outer catch.
                val registerData = response.body()!!.data!!
                // Save tokens
                tokenManager.saveTokens(
                    registerData.tokens.accessToken,
                    registerData.tokens.refreshToken
                )
                Log.i(TAG, "Registration successful, tokens saved")
                
                // Map server user profile to local User model
                val userEntity = mapProfileToEntity(registerData.user, email)
                userDao.upsertUser(userEntity)
                Log.d(TAG, "User profile cached locally")
                
                return AuthResult.Success(mapEntityToUser(userEntity))
            }
            
            // errorBody() can be read only once; each path here reads it a single time.
            val errorMessage = parseErrorMessage(response.errorBody()?.string(), response.code())
            Log.w(TAG, "Registration failed: $errorMessage")
            AuthResult.Error(errorMessage)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Error processing registration response", e)
            AuthResult.Error("Сервер ответил с ошибкой. Попробуй ещё раз.")
        }
    }
    
    /**
     * Login with email and password
     * 
     * @return AuthResult with user data on success, error message on failure
     */
    suspend fun login(email: String, password: String): AuthResult {
        val response = try {
            authApi.login(
                LoginRequest(
                    email = email,
                    password = password,
                    deviceName = Build.MODEL
                )
            )
        } catch (e: IOException) {
            Log.e(TAG, "Network error during login", e)
            return AuthResult.Error("Не удалось связаться с сервером. Попробуй ещё раз.", e)
        } catch (e: CancellationException) {
            // See register(): cancellation must not be turned into an Error.
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Unexpected error during login request", e)
            return AuthResult.Error("Не удалось связаться с сервером. Попробуй ещё раз.")
        }

        return try {
            if (response.isSuccessful && response.body()?.success == true) {
                val loginData = response.body()!!.data!!
                // Save tokens
                tokenManager.saveTokens(
                    loginData.tokens.accessToken,
                    loginData.tokens.refreshToken
                )
                Log.i(TAG, "Login successful, tokens saved")
                
                // Read the existing local row before writing, so a returning
                // user keeps the local state it holds.
                val existing = userDao.getUser(loginData.user.id)
                // Restore body metrics from syncData, unless the user edited
                // them locally and that edit hasn't reached the server yet.
                val bodyMetricsDirty =
                    profileSyncState.isBodyMetricsDirty(loginData.user.id)
                val bodyMetrics = if (bodyMetricsDirty) {
                    // With null metrics, mapProfileToEntity falls back to the existing row's age,
                    // sex, weight and height. With no existing row, they stay empty and sex
                    // becomes UNSPECIFIED.
                    null // keep local values
                } else {
                    loginData.syncData?.profileBlob
                }
                // Values are read as Number because parsed JSON numbers may arrive as Double.
                // toInt() truncates, so 29.9 becomes 29.
                val age = (bodyMetrics?.get("age") as? Number)?.toInt()
                val sex = bodyMetrics?.get("sex") as? String
                // "weight" wins over "weight_kg" when both are present. A non-numeric value counts
                // as absent.
                val weightKg = ((bodyMetrics?.get("weight")
                    ?: bodyMetrics?.get("weight_kg")) as? Number)?.toDouble()
                val heightCm = (bodyMetrics?.get("height_cm") as? Number)?.toDouble()
                
                // Theme from the login settings blob; SYSTEM when absent.
                val loginSettingsBlob = loginData.syncData?.settingsBlob
                // A missing or non-string theme_mode gives SYSTEM. Register and the cold-start
                // profile path always store SYSTEM.
                val themeMode = loginSettingsBlob?.get("theme_mode") as? String ?: "SYSTEM"
                Log.d(TAG, "Restored theme from settings_blob: $themeMode")

                // Map server user profile to local User model
                val userEntity = mapProfileToEntity(
                    dto = loginData.user,
                    email = email,
                    localUserId = existing?.uid,
                    existingEntity = existing,
                    age = age,
                    sex = sex,
                    weightKg = weightKg,
                    heightCm = heightCm,
                    themeMode = themeMode
                ).let { entity ->
                    // An unsynced local class change wins over the server copy.
                    if (existing != null && profileSyncState.isClassDirty(existing.uid)) {
                        entity.copy(
                            avatarClass = existing.avatarClass,
                            avatarSelected = existing.avatarSelected
                        )
                    } else {
                        entity
                    }
                }
                // An existing row is updated in place rather than re-inserted.
                if (existing != null) {
                    userDao.updateUser(userEntity)
                } else {
                    userDao.upsertUser(userEntity)
                }
                Log.d(TAG, "User profile cached/updated locally with body metrics")
                
                // Only login returns the settings blob to the caller.
                return AuthResult.Success(mapEntityToUser(userEntity), loginSettingsBlob)
            }
            
            val code = response.code()
            // A 401 is handled before general parsing, so its body is never read as a field
            // validation error.
            if (code == 401) {
                // 401 here means bad credentials; map it to a clear message
                // instead of a raw HTTP error.
                Log.w(TAG, "Invalid credentials")
                return AuthResult.Error(loginRejectedMessage(response.errorBody()?.string()))
            }
            val errorMessage = parseErrorMessage(response.errorBody()?.string(), code)
            Log.e(TAG, "Login error: $code - $errorMessage")
            AuthResult.Error(errorMessage)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Error processing login response", e)
            AuthResult.Error("Сервер ответил с ошибкой. Попробуй ещё раз.")
        }
    }
    
    /**
     * Revoke the refresh token on the server. Best-effort: failures are only
     * logged.
     */
    suspend fun logout() {
        try {
            val refreshToken = tokenManager.getRefreshToken()
            // Without a refresh token no request is made; local clearing is left to the caller.
            if (refreshToken != null) {
                val response = authApi.logout(LogoutRequest(refreshToken))
                if (response.isSuccessful) {
                    Log.i(TAG, "Refresh token revoked on server")
                } else {
                    Log.w(TAG, "Server logout returned HTTP ${response.code()}")
                }
            } else {
                Log.d(TAG, "Logout: no refresh token, nothing to revoke")
            }
        } catch (e: CancellationException) {
            throw e // don't swallow cancellation into "logout failed"
        } catch (e: Exception) {
            Log.w(TAG, "Server logout failed (token will be cleared locally anyway)", e)
        }
    }
    
    /**
     * Delete the account on the server.
     */
    suspend fun deleteAccount(password: String): DeleteAccountResult {
        // CancellationException is caught first, so it is rethrown rather than reported as Failed.
        val response = try {
            userApi.deleteAccount(DeleteAccountRequest(password))
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            Log.w(TAG, "Network error during account deletion", e)
            return DeleteAccountResult.Failed(
                "Нет подключения к интернету. Аккаунт не удалён\u00a0— попробуй ещё раз."
            )
        } catch (e: Exception) {
            Log.e(TAG, "Unexpected error during account deletion", e)
            return DeleteAccountResult.Failed("Не удалось удалить аккаунт. Попробуй позже.")
        }
        // Branch order matters: any 2xx is success before a status code is checked. A 403 gets the
        // fixed wrong-password text whatever the body says.
        return when {
            response.isSuccessful -> {
                Log.i(TAG, "Account deleted on server")
                DeleteAccountResult.Deleted
            }
            // 403 → wrong password.
            response.code() == 403 ->
                DeleteAccountResult.Failed("Неверный пароль")
            // 429 → the server message is shown as is.
            response.code() == 429 ->
                DeleteAccountResult.Failed(
                    parseErrorMessage(response.errorBody()?.string(), 429)
                )
            // 401 → session expired.
            response.code() == 401 ->
                DeleteAccountResult.Failed(
                    "Сессия истекла. Войди в аккаунт снова и повтори удаление."
                )
            else -> {
                Log.w(TAG, "Account deletion failed: HTTP ${response.code()}")
                DeleteAccountResult.Failed(
                    "Не удалось удалить аккаунт (ошибка ${response.code()}). Попробуй позже."
                )
            }
        }
    }

    /**
     * Get current user profile from server
     * 
     * @return AuthResult with user data on success, error on auth failure
     */
    suspend fun getCurrentUserProfile(): AuthResult {
        val response = try {
            Log.d(TAG, "Fetching current user profile from server")
            userApi.getProfile()
        } catch (e: IOException) {
            Log.e(TAG, "Network error during profile fetch", e)
            return AuthResult.Error("Ошибка сети: ${e.message}", e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Unexpected error during profile fetch", e)
            return AuthResult.Error("Ошибка запроса: ${e.message}")
        }

        return try {
            if (response.isSuccessful && response.body()?.success == true) {
                val profileData = response.body()!!.data!!
                Log.i(TAG, "Profile fetched successfully: ${profileData.id}")
                
                // An existing local row is updated field by field rather
                // than replaced.
                val existingEntity = userDao.getUser(profileData.id)
                
                val blob = profileData.profileBlob

                // An unsynced local class change wins over the server copy.
                val classDirty = existingEntity != null &&
                    profileSyncState.isClassDirty(existingEntity.uid)
                val chosenClass = if (classDirty) {
                    existingEntity!!.avatarClass
                } else {
                    // The enum name is stored, not the raw server string; mapEntityToUser parses
                    // it back with fromServerString.
                    AvatarClass.fromServerString(profileData.characterClass).name
                }
                val chosenSelected = if (classDirty) {
                    existingEntity!!.avatarSelected
                } else {
                    // The avatar counts as selected only when the server class maps to something
                    // other than NOT_SELECTED.
                    AvatarClass.fromServerString(profileData.characterClass) != AvatarClass.NOT_SELECTED
                }

                // Only the listed columns are updated for this uid; the rest
                // of the row is left untouched.
                if (existingEntity != null) {
                    // Stats arrive as strings and go through Double to Int: "12.7" becomes 12, and
                    // unparsable text becomes 0.
                    userDao.updateUserProfileFields(
                        uid = existingEntity.uid,
                        username = profileData.username,
                        avatarClass = chosenClass,
                        avatarSelected = chosenSelected,
                        xp = profileData.xp.current,
                        level = profileData.level,
                        xpForNextLevel = profileData.xp.nextLevelThreshold,
                        strengthStat = profileData.stats.strength.toDoubleOrNull()?.toInt() ?: 0,
                        enduranceStat = profileData.stats.endurance.toDoubleOrNull()?.toInt() ?: 0,
                        flexibilityStat = profileData.stats.flexibility.toDoubleOrNull()?.toInt() ?: 0,
                        focusStat = profileData.stats.focus.toDoubleOrNull()?.toInt() ?: 0,
                        agilityStat = profileData.stats.agility.toDoubleOrNull()?.toInt() ?: 0,
                        dailyXpAccumulated = profileData.limits.dailyXpAccumulated,
                        dailyXpCap = profileData.limits.dailyXpCap,
                        activitiesToday = profileData.limits.activitiesToday,
                        lastActiveAt = System.currentTimeMillis(),
                        updatedAt = System.currentTimeMillis()
                    )

                    // Body metrics: if a local edit hasn't reached the server
                    // yet, the server copy is ignored. Otherwise a server value
                    // is adopted only when present; a field is never blanked.
                    val bodyDirty = profileSyncState.isBodyMetricsDirty(existingEntity.uid)
                    if (bodyDirty) {
                        Log.d(TAG, "Local body metrics not synced yet — server copy ignored")
                    } else if (blob != null && blob.isNotEmpty()) {
                        val age = (blob["age"] as? Number)?.toInt()
                        val sex = blob["sex"] as? String
                        // Weight stays a Number until it is written; "weight" is preferred over
                        // "weight_kg".
                        val weight = (blob["weight"] ?: blob["weight_kg"]) as? Number
                        val height = (blob["height_cm"] as? Number)?.toDouble()
                        // Metrics are written only when at least one of them is present. A
                        // non-string sex or a non-numeric value counts as absent and keeps the
                        // stored value.
                        if (age != null || weight != null || height != null || sex != null) {
                            userDao.updateBodyMetricsFields(
                                uid = existingEntity.uid,
                                age = age ?: existingEntity.age,
                                sex = sex ?: existingEntity.sex,
                                weightKg = weight?.toDouble() ?: existingEntity.weightKg,
                                heightCm = height ?: existingEntity.heightCm
                            )
                        }
                    }

                    Log.d(TAG, "Server profile fields updated (client data preserved)")
                    // Re-read the row to return the merged state.
                    val updatedEntity = userDao.getUser(existingEntity.uid) ?: existingEntity
                    AuthResult.Success(mapEntityToUser(updatedEntity))
                } else {
                    // Cold-start path (no local row yet): a full build is safe
                    // because there's no client state to overwrite.
                    val age = (blob?.get("age") as? Number)?.toInt()
                    val sex = blob?.get("sex") as? String
                    val weight = (blob?.get("weight") ?: blob?.get("weight_kg")) as? Number
                    val height = (blob?.get("height_cm") as? Number)?.toDouble()
                    // This path does no dirty check, passes no existing row, and takes body
                    // metrics only from the server blob.
                    val userEntity = mapProfileToEntity(profileData, "", age = age, sex = sex, weightKg = weight?.toDouble(), heightCm = height)
                    userDao.upsertUser(userEntity)
                    Log.d(TAG, "User profile created locally (first cold start)")
                    AuthResult.Success(mapEntityToUser(userEntity))
                }
            } else if (response.code() == 401) {
                // Token expired or invalid — flagged as an auth error.
                Log.w(TAG, "Token expired or invalid")
                // isAuthError marks only this 401 case; every other failure here leaves it false.
                AuthResult.Error("Сессия истекла, войди снова", isAuthError = true)
            } else {
                val errorMessage = parseErrorMessage(response.errorBody()?.string(), response.code())
                Log.e(TAG, "Get profile error: ${response.code()} - $errorMessage")
                AuthResult.Error(errorMessage)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Error processing profile response", e)
            AuthResult.Error("Ошибка обработки ответа: ${e.message}")
        }
    }
    
    /**
     * Map server ProfileDto to local UserEntity.
     *
     * Identity, class, xp, level, stats and daily limits come from the server.
     * Cosmetic avatar settings, honesty score, streak and creation time are
     * kept from [existingEntity] when present. Body metrics use the passed
     * values and fall back to [existingEntity].
     *
     * @param dto Server profile data
     * @param email User's email
     * @param localUserId Stable local user ID
     * @param existingEntity Existing local entity (if any)
     * @param age Optional age from server profile_blob
     * @param sex Optional sex from server profile_blob
     * @param weightKg Optional weight from server profile_blob
     * @param heightCm Optional height from server profile_blob
     * @param themeMode Theme mode to store
     */
    private fun mapProfileToEntity(
        dto: ProfileDto,
        email: String?,
        localUserId: String? = null,
        existingEntity: UserEntity? = null,
        age: Int? = null,
        sex: String? = null,
        weightKg: Double? = null,
        heightCm: Double? = null,
        themeMode: String = "SYSTEM"
    ): UserEntity {
        // ID priority: localUserId > dto.id
        val finalId = localUserId ?: dto.id

        // avatarSelected and avatarClass always follow the server class, even when an existing row
        // is passed.
        return UserEntity(
            uid = finalId,

            // Server-sourced profile fields
            email = email.orEmpty(),
            username = dto.username,
            avatarClass = AvatarClass.fromServerString(dto.characterClass).name,

            // Cosmetic settings kept from the local row
            avatarStyle = existingEntity?.avatarStyle ?: "PIXEL",
            avatarGender = existingEntity?.avatarGender ?: "MALE",
            avatarLevel = existingEntity?.avatarLevel ?: 1,
            themeMode = themeMode,

            // Game state from the server, including 0
            totalXp = dto.xp.current,
            level = dto.level,
            honestyScore = existingEntity?.honestyScore ?: 1.0,
            strengthStat = dto.stats.strength.toDoubleOrNull()?.toInt() ?: 0,
            enduranceStat = dto.stats.endurance.toDoubleOrNull()?.toInt() ?: 0,
            flexibilityStat = dto.stats.flexibility.toDoubleOrNull()?.toInt() ?: 0,
            focusStat = dto.stats.focus.toDoubleOrNull()?.toInt() ?: 0,
            agilityStat = dto.stats.agility.toDoubleOrNull()?.toInt() ?: 0,

            // Body metrics — passed value first, local row as fallback
            age = age ?: existingEntity?.age,
            sex = sex ?: existingEntity?.sex ?: "UNSPECIFIED",
            weightKg = weightKg ?: existingEntity?.weightKg,
            heightCm = heightCm ?: existingEntity?.heightCm,

            // Timestamps
            createdAt = existingEntity?.createdAt ?: System.currentTimeMillis(),
            lastActiveAt = System.currentTimeMillis(),

            avatarSelected = AvatarClass.fromServerString(dto.characterClass) != AvatarClass.NOT_SELECTED,
            consecutiveDays = existingEntity?.consecutiveDays ?: 0,

            // Daily metrics from the server, including 0
            dailyXpAccumulated = dto.limits.dailyXpAccumulated,
            dailyXpCap = dto.limits.dailyXpCap,
            activitiesToday = dto.limits.activitiesToday,
            xpForNextLevel = dto.xp.nextLevelThreshold
        )
    }

    /**
     * Map local UserEntity to domain User model
     */
    private fun mapEntityToUser(entity: UserEntity): User {
        // Stored style, gender and sex strings that are not valid enum names fall back to PIXEL,
        // MALE and UNSPECIFIED instead of throwing.
        return User(
            uid = entity.uid,
            email = entity.email,
            username = entity.username,
            avatar = Avatar(
                `class` = AvatarClass.fromServerString(entity.avatarClass),
                style = try { AvatarStyle.valueOf(entity.avatarStyle) } catch (e: Exception) { AvatarStyle.PIXEL },
                gender = try { AvatarGender.valueOf(entity.avatarGender) } catch (e: Exception) { AvatarGender.MALE },
                level = entity.avatarLevel
            ),
            stats = Stats(
                strength = entity.strengthStat,
                endurance = entity.enduranceStat,
                flexibility = entity.flexibilityStat,
                focus = entity.focusStat,
                agility = entity.agilityStat
            ),
            totalXp = entity.totalXp,
            level = entity.level,
            xpForNextLevel = entity.xpForNextLevel,
            consecutiveDays = entity.consecutiveDays,
            honestyScore = entity.honestyScore,
            age = entity.age,
            sex = try { ProfileSex.valueOf(entity.sex) } catch (e: Exception) { ProfileSex.UNSPECIFIED },
            weightKg = entity.weightKg,
            heightCm = entity.heightCm,
            createdAt = entity.createdAt,
            lastActiveAt = entity.lastActiveAt
        )
    }
}

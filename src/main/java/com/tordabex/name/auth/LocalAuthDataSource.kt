/*
 * Keeps the signed-in user's session in a private SharedPreferences file and rebuilds the user
 * from it on request. saveLocalSession writes the uid, email, username, a fresh random token and
 * the login time. getCurrentUser reads these back and signs out once the login is more than 365
 * days old. signOut deletes the user's row through UserDao and clears the file. All three run on
 * Dispatchers.IO.
 */
package com.tordabex.name.auth

import android.content.Context
import com.tordabex.name.database.dao.UserDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * Локальная сессия входа, хранимая в SharedPreferences.
 */
class LocalAuthDataSource(
    context: Context,
    val userDao: UserDao,
) {

    val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    init {
        try {
            // Runs on every construction, and a failure here is only logged.
            context.deleteSharedPreferences(LEGACY_PREFS_NAME)
        } catch (e: Exception) {
            android.util.Log.w("LocalAuthDataSource", "Failed to delete legacy password prefs", e)
        }
    }

    suspend fun saveLocalSession(user: AuthenticatedUser) {
        withContext(Dispatchers.IO) {
            // A new UUID is made on each save, so the token changes with every login.
            // getCurrentUser returns it as token.
            val sessionToken = UUID.randomUUID().toString()
            prefs.edit()
                .putString("current_user_id", user.uid)
                .putString("user_email", user.email)
                .putString("user_username", user.username)
                .putString("session_token", sessionToken)
                .putLong("login_time", System.currentTimeMillis())
                .putBoolean("auto_login_enabled", true)
                .apply()
        }
    }

    suspend fun signOut(): AuthResult {
        return withContext(Dispatchers.IO) {
            try {
                val userId = prefs.getString("current_user_id", null)
                // The row is deleted before the prefs are cleared. If deleteByUid throws, the
                // session stays stored and an Error with the exception message is returned.
                if (userId != null) userDao.deleteByUid(userId)
                prefs.edit().clear().apply()
                // Success carries a user with empty uid, email and username.
                AuthResult.Success(AuthenticatedUser("", "", ""))
            } catch (e: Exception) {
                AuthResult.Error("Ошибка выхода из системы: ${e.message}")
            }
        }
    }

    /**
     * Пользователь сохранённой сессии; null, если сессии нет, она старше года
     * (тогда выполняется выход) или чтение не удалось.
     */
    suspend fun getCurrentUser(): AuthenticatedUser? {
        return withContext(Dispatchers.IO) {
            try {
                val userId = prefs.getString("current_user_id", null) ?: return@withContext null
                val email = prefs.getString("user_email", "") ?: ""
                val username = prefs.getString("user_username", "") ?: ""
                val token = prefs.getString("session_token", null)
                // A missing login_time defaults to 0, so such a session counts as older than a
                // year.
                val loginTime = prefs.getLong("login_time", 0L)

                // The Long literal keeps the product, 31,536,000,000 ms, from overflowing Int.
                val oneYearInMillis = 365L * 24 * 60 * 60 * 1000
                if (System.currentTimeMillis() - loginTime > oneYearInMillis) {
                    // The result of signOut is ignored, and null is returned either way.
                    signOut()
                    return@withContext null
                }
                // isEmailVerified is always true here, while refreshToken stays null and
                // isServerAuthenticated stays false.
                AuthenticatedUser(
                    uid = userId,
                    email = email,
                    username = username,
                    token = token,
                    isEmailVerified = true,
                )
            } catch (e: Exception) {
                // A read failure looks the same to callers as having no session.
                null
            }
        }
    }

    private companion object {
        const val PREFS_NAME = "local_auth_session"
        const val LEGACY_PREFS_NAME = "passwords" // устаревший режим локальных паролей, ныне удалён
    }
}

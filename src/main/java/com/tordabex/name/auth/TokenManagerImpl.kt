/*
 * Keeps the access token only in memory and the refresh token in encrypted shared preferences,
 * with a memory copy used when the encrypted store can't be created or written. saveTokens and
 * clearTokens raise a session counter under the instance lock before changing tokens. Callers can
 * compare getCurrentSessionId values taken before and after async work to spot a login or logout
 * in between. getRefreshToken checks the memory copy first and then the store, and isLoggedIn
 * depends only on the refresh token.
 */
package com.tordabex.name.auth

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

class TokenManagerImpl(private val context: Context) : TokenManager {
    
    @Volatile private var accessToken: String? = null
    @Volatile private var inMemoryRefreshToken: String? = null
    @Volatile private var currentSessionId: Long = 0

    /**
     * Lazy, so the master key and encrypted file are built on first use. A null result from a
     * failed creation is cached too, so every later call treats the store as absent.
     */
    private val encryptedPrefs by lazy { createEncryptedPrefs() }

    private fun createEncryptedPrefs(): SharedPreferences? {
        return try {
            val masterKey = MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()
            EncryptedSharedPreferences.create(
                context,
                "auth_prefs",
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            Log.e("TokenManager", "EncryptedSharedPreferences unavailable", e)
            null
        }
    }

    @Synchronized
    override fun saveTokens(accessToken: String, refreshToken: String) {
        // Each save starts a new session, e.g. 3 becomes 4, so an id captured earlier no longer
        // matches.
        currentSessionId++
        storeTokens(accessToken, refreshToken)
    }

    override fun getCurrentSessionId(): Long = currentSessionId

    override fun getAccessToken(): String? = accessToken

    override fun storeTokens(accessToken: String, refreshToken: String) {
        this.accessToken = accessToken

        val persisted = try {
            // commit writes synchronously and reports success. A missing store yields null, which
            // the == true check turns into false.
            encryptedPrefs?.edit()?.putString(KEY_REFRESH_TOKEN, refreshToken)?.commit() == true
        } catch (e: Exception) {
            Log.e("TokenManager", "Error saving refresh token to prefs", e)
            false
        }
        // Если сохранить не удалось, токен остаётся только в памяти
        inMemoryRefreshToken = if (persisted) null else refreshToken

        Log.d("TokenManager", "Tokens saved (persisted=$persisted)")
    }

    override fun getRefreshToken(): String? {
        // A memory copy exists only when the last save failed to persist, so it wins over any
        // older value still in the store.
        inMemoryRefreshToken?.let { return it }
        return try {
            encryptedPrefs?.getString(KEY_REFRESH_TOKEN, null)
        } catch (e: Exception) {
            Log.e("TokenManager", "Error reading refresh token", e)
            null
        }
    }

    /**
     * The access token is ignored: a session counts as logged in while a refresh token is held in
     * memory or persisted.
     */
    override fun isLoggedIn(): Boolean = getRefreshToken() != null

    @Synchronized
    override fun clearTokens() {
        // Raising the id first makes work started under the old session see a mismatch once tokens
        // are gone.
        currentSessionId++

        accessToken = null
        inMemoryRefreshToken = null

        try {
            encryptedPrefs?.edit()?.remove(KEY_REFRESH_TOKEN)?.commit()
        } catch (e: Exception) {
            Log.e("TokenManager", "Error clearing tokens from prefs", e)
        }

        Log.d("TokenManager", "Tokens cleared")
    }

    private companion object {
        private const val KEY_REFRESH_TOKEN = "refresh_token"
    }

}

package com.tordabex.name.navigation

import android.util.Log
import com.tordabex.name.data.remote.api.PublicApiService
import com.tordabex.name.data.remote.api.UpdateProfileRequest
import com.tordabex.name.data.remote.api.UserApi
import java.util.concurrent.CancellationException

/**
 * Fetches the privacy policy's served version and compares it with the locally acknowledged
 * one, mirroring acknowledgements to the user's account.
 *
 * When an acknowledgement was deferred to the next fetch, [pendingNoticeVersion] records the
 * fetched version locally and sends it to the account via [saveAcknowledged] instead of
 * asking the user again.
 */
class PolicyNoticeRepository(
    val store: PolicyNoticeStore,
    api: PublicApiService,
    userApi: UserApi,
) {
    /**
     * Counts as stored only on an HTTP success with body success true. A missing body counts as a
     * failure.
     */
    private val saveToAccount: suspend (Int) -> Boolean =
        { version ->
            val response =
                userApi.updateProfile(
                    UpdateProfileRequest(settingsBlob = mapOf("legal" to mapOf("privacy_policy_ack" to version))),
                )
            response.isSuccessful && response.body()?.success == true
        }

    private val fetchVersion: suspend () -> Int? =
        PolicyVersionSource(
            versions = { api.getLegalVersions() },
            document = { api.getLegalDocument("privacy_policy").version },
            store = store,
        )::fetch

    /**
     * Returns the privacy policy version to prompt the user to (re-)acknowledge, or `null` if
     * they are current or the version could not be loaded.
     *
     * If an acknowledgement is pending for the next fetch, the fetched version is acknowledged
     * locally and on the account, and `null` is returned.
     */
    suspend fun pendingNoticeVersion(): Int? {
        val version =
            try {
                fetchVersion()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w(TAG, "Failed to load privacy policy version", e)
                null
            }
        // A failed fetch returns before the flag is read, so a deferred acknowledgement stays
        // pending until a version loads.
        if (version == null) return null
        val prefs = store.prefs
        if (!prefs.getBoolean("ack_on_next_fetch", false)) {
            // contains() is checked because getInt's default of 0 would otherwise count as an
            // acknowledged version. For example, with nothing stored, fetched 4 prompts and
            // fetched 3 does not.
            val acknowledged = if (prefs.contains("ack_version")) prefs.getInt("ack_version", 0) else null
            // Without a stored acknowledgement, version 3 counts as acknowledged
            return version.takeIf { it > (acknowledged ?: 3) }
        }
        // The flag is cleared before the writes, so the deferred acknowledgement runs once even
        // when the account write fails.
        prefs.edit().remove("ack_on_next_fetch").apply()
        store.acknowledge(version)
        saveAcknowledged(version)
        return null
    }

    /**
     * Writes [version] to the account as this user's privacy policy (re-)acknowledgement.
     *
     * Returns whether the server stored it.
     */
    suspend fun saveAcknowledged(version: Int): Boolean {
        val saved =
            try {
                saveToAccount(version).also {
                    if (!it) Log.w(TAG, "Server did not store the policy acknowledgement v$version")
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w(TAG, "Failed to store the policy acknowledgement v$version", e)
                false
            }
        return saved
    }

    private companion object {
        const val TAG = "PolicyNotice"
    }
}

package com.tordabex.name.navigation

import retrofit2.HttpException

/**
 * Resolves the currently-published privacy-policy version for the privacy notice gate.
 *
 * Any HTTP status other than 404 from the versions probe propagates. On a 404 a version fetched
 * within the last 24 h is reused; otherwise the version is read from the policy document and
 * cached together with the time it was fetched.
 */
internal class PolicyVersionSource(
    private val versions: suspend () -> Map<String, Int>,
    private val document: suspend () -> Int,
    private val store: PolicyNoticeStore,
) {
    private val clock: () -> Long = System::currentTimeMillis

    suspend fun fetch(): Int? = try {
        val privacyVersion = versions()["privacy_policy"] ?: 0
        // Missing or non-positive versions yield null; the cache and document are not consulted.
        privacyVersion.takeIf { it > 0 }
    } catch (e: HttpException) {
        if (e.code() != 404) throw e
        val now = clock()
        val prefs = store.prefs
        val resolved = if (prefs.contains("fetched_version") && prefs.contains("fetched_at")) {
            // A stored time later than now is treated as stale.
            val fetchedAt = prefs.getLong("fetched_at", 0L)
            // Only a version fetched within the last 24 hours counts as fresh.
            if (now >= fetchedAt && now - fetchedAt < 86_400_000L) {
                // A stored zero falls back to the document.
                prefs.getInt("fetched_version", 0).takeIf { it > 0 }
            } else {
                null
            }
        } else {
            null
        }
        // A miss caches the document version stamped with now, restarting the 24-hour window.
        resolved ?: document().also {
            store.prefs.edit().putInt("fetched_version", it).putLong("fetched_at", now).apply()
        }
    }
}

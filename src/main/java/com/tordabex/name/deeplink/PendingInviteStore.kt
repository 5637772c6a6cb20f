package com.tordabex.name.deeplink

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Pending-invite persistence: expiry beats everything, and the pending code and a receipt
 * counter are exposed as read-only state flows.
 */
@Singleton
class PendingInviteStore
    @Inject
    constructor(
        @ApplicationContext context: Context,
    ) {
        internal val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

        /** Wall clock used for the expiry check. */
        internal val clock: () -> Long = System::currentTimeMillis
        internal val lock = Any()
        // Reads prefs during construction, so this must stay below prefs and clock; declared above
        // them, they would still be null when readValid runs.
        internal val _pending = MutableStateFlow(readValid())
        val pending: StateFlow<String?> = _pending.asStateFlow()

        // Counts from zero in each process; nothing here persists it.
        internal val _receipts = MutableStateFlow(0L)
        val receipts: StateFlow<Long> = _receipts.asStateFlow()

        /** The stored code, or null when missing or expired. */
        internal fun readValid(): String? {
            val code = prefs.getString(KEY_CODE, null) ?: return null
            // A missing timestamp reads as 0, so age becomes the whole clock value and the code
            // counts as expired.
            val age = clock() - prefs.getLong(KEY_RECEIVED_AT, 0L)
            // Expires after 24 hours; tolerates timestamps up to 5 minutes in the future.
            if (age >= 86_400_000L || age < -300_000L) return null
            // With the invalid marker set, only a code that still reads as an invite link is kept.
            return if (prefs.getBoolean(KEY_INVALID_LINK, false)) {
                // Returned as stored, skipping the normalization applied on the other branch.
                code.takeIf { InviteLinkParser.isInviteLink(it) }
            } else {
                InviteLinkParser.normalizeCode(code)
            }
        }

        /** The code that was last routed. */
        var routedCode: String? = null

        private companion object {
            const val PREFS = "pending_invite"
            const val KEY_CODE = "code"
            const val KEY_RECEIVED_AT = "received_at"
            const val KEY_INVALID_LINK = "invalid_link"
        }
    }

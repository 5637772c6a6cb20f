package com.tordabex.name.screens.social

import com.tordabex.name.domain.model.FriendLookup
import com.tordabex.name.domain.model.FriendRequestSource
import com.tordabex.name.domain.model.LookupRelation

data class AddFriendUiState(
    val mode: AddFriendMode = AddFriendMode.NICKNAME,
    val nickname: String = "",
    val codeInput: String = "",
    val source: FriendRequestSource = FriendRequestSource.NICKNAME,
    val lookup: FriendLookup? = null,
    val lookupLoading: Boolean = false,
    val sending: Boolean = false,
    val consentRequired: Boolean = false,
    val consentChecked: Boolean = false,
    /** An inline error message, or null when there is none. */
    val error: String? = null,
) {
    /**
     * The confirm button: a resolved lookup, consent given when required, an allowed relation,
     * and not mid-flight.
     */
    val canConfirmCode: Boolean
        get() {
            // Confirming needs a resolved lookup; null means none yet.
            val l = lookup ?: return false
            if (sending) return false
            // Unchecked consent blocks only when consent is required.
            if (consentRequired && !consentChecked) return false
            // Self, existing friends and already-sent requests are refused; any other relation,
            // including unlisted ones, passes.
            return l.relation != LookupRelation.SELF &&
                l.relation != LookupRelation.FRIEND &&
                l.relation != LookupRelation.OUTGOING
        }
}

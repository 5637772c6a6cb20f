/*
 * Holds the injected invite and navigation stores and defines the closed set of outcomes a deep
 * link can resolve to.
 */
package com.tordabex.name.deeplink

import javax.inject.Inject

class DeepLinkDispatcher @Inject constructor(
    internal val inviteStore: PendingInviteStore,
    internal val navigationStore: PendingNavigationStore,
) {
    sealed interface Outcome {
        data class Invite(val code: String, val isAppLink: Boolean) : Outcome

        data object InvalidInvite : Outcome

        /**
         * A push target with an optional campaign id, which may be null.
         */
        data class Push(val target: PushTarget, val campaignId: String?) : Outcome

        data object Ignored : Outcome
    }
}

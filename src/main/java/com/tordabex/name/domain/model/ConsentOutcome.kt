package com.tordabex.name.domain.model

/**
 * Outcome of granting consent, with the number of removed friends and
 * removed requests.
 */
data class ConsentOutcome(
    val granted: Boolean,
    val removedFriends: Int = 0,
    val removedRequests: Int = 0,
)

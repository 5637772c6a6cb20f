package com.tordabex.name.domain.model

/**
 * username is nullable independently of result, so callers handle null for every result value.
 */
data class SendOutcome(
    val result: SendResult,
    /** Resolved username, or null if it could not be resolved. */
    val username: String?,
)

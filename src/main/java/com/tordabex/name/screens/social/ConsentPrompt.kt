package com.tordabex.name.screens.social

/**
 * Holds no state. It only scopes the Accept data type.
 */
object ConsentPrompt {

    /** Accepting the consent request [requestId] sent by [username]. */
    data class Accept(val requestId: String, val username: String)
}

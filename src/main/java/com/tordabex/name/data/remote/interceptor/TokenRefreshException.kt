package com.tordabex.name.data.remote.interceptor

import java.io.IOException

/**
 * Signals that the access token could not be refreshed.
 */
class TokenRefreshException(message: String, cause: Throwable? = null) : IOException(message, cause)

package com.tordabex.name.data.remote

import com.tordabex.name.update.UpdateInfo

/**
 * A classified request failure: its [Kind], HTTP status, the body's code and message,
 * an optional [UpdateInfo] hint, extra details and the `Retry-After` delay.
 */
data class ApiError(
    val kind: Kind,
    val http: Int?,
    val code: String?,
    val message: String?,
    val update: UpdateInfo? = null,
    val details: Map<String, Any>? = null,
    /** Parsed `Retry-After` header value in seconds, if the server sent one. */
    val retryAfterSeconds: Long? = null,
) {
    enum class Kind { NETWORK, UPDATE_REQUIRED, UNAUTHORIZED, NOT_FOUND, CONFLICT, RATE_LIMITED, VALIDATION, SERVER }

    companion object {
        /**
         * Used where no response exists, so http stays null; the shared UPDATE_REQUIRED_CODE keeps
         * code matching what kindOf classifies as UPDATE_REQUIRED.
         */
        fun updateRequired(info: UpdateInfo?) =
            ApiError(Kind.UPDATE_REQUIRED, http = null, code = ApiErrorParser.UPDATE_REQUIRED_CODE, message = null, update = info)
    }
}

package com.tordabex.name.domain.model

/** Outcome of sending a friend request, as reported by the server. */
enum class SendResult {
    /**
     * SENT doubles as the fallback for unrecognised server values, so reordering or renaming
     * entries changes parsing.
     */
    SENT,
    ALREADY_PENDING,
    ACCEPTED,
    ALREADY_FRIENDS;

    companion object {
        /** Matches the trimmed, upper-cased value; unknown or null values fall back to [SENT]. */
        fun fromApi(raw: String?): SendResult =
            entries.firstOrNull { it.name == raw?.trim()?.uppercase() } ?: SENT
    }
}

/*
 * Request body for a nickname report; the target can be identified by username or userId, and both
 * are nullable.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/** Request body for reporting a nickname. */
data class ReportNicknameRequest(
    @SerializedName("username") val username: String? = null,
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("reason") val reason: String = "",
    @SerializedName("source") val source: String? = null
) {
    /**
     * String constants for the source field, one per context (feed, friend, leaderboard, request)
     * that a report can come from.
     */
    companion object {
        const val SOURCE_FEED = "FEED"
        const val SOURCE_FRIEND = "FRIEND"
        const val SOURCE_LEADERBOARD = "LEADERBOARD"
        const val SOURCE_REQUEST = "REQUEST"
    }
}

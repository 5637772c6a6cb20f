/*
 * Carries the same four snake_case keys as FriendsPrivacyDto, for sending privacy flags.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * Under Gson's default settings, null fields are left out when serializing, so only the flags that
 * are set reach the JSON.
 */
data class FriendsPrivacyPatch(
    @SerializedName("show_achievements") val showAchievements: Boolean? = null,
    @SerializedName("show_quest_progress") val showQuestProgress: Boolean? = null,
    @SerializedName("show_last_seen") val showLastSeen: Boolean? = null,
    @SerializedName("requests_code_only") val requestsCodeOnly: Boolean? = null,
)

/*
 * Holds the four privacy flags read from JSON, each mapped from a snake_case key.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * A key that is absent leaves its flag null, which is different from false.
 */
data class FriendsPrivacyDto(
    @SerializedName("show_achievements") val showAchievements: Boolean? = null,
    @SerializedName("show_quest_progress") val showQuestProgress: Boolean? = null,
    @SerializedName("show_last_seen") val showLastSeen: Boolean? = null,
    @SerializedName("requests_code_only") val requestsCodeOnly: Boolean? = null,
)

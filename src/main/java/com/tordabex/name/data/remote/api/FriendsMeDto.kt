/*
 * Gson reads the JSON for the current user's friends profile into this class, matching snake_case
 * keys through @SerializedName. Consent, privacy, counts and limits come in as nested DTOs.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so a key missing from the JSON leaves its field
 * null instead of failing the parse; callers must check each field.
 */
data class FriendsMeDto(
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("username") val username: String? = null,
    @SerializedName("consent") val consent: FriendsConsentStateDto? = null,
    @SerializedName("friend_code") val friendCode: String? = null,
    @SerializedName("friend_code_display") val friendCodeDisplay: String? = null,
    @SerializedName("invite_url") val inviteUrl: String? = null,
    @SerializedName("privacy") val privacy: FriendsPrivacyDto? = null,
    @SerializedName("counts") val counts: FriendsCountsDto? = null,
    @SerializedName("limits") val limits: FriendsLimitsDto? = null,
)

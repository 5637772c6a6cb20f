/*
 * Gson model for a friend code in raw and display forms plus an invite URL, each null when its key
 * is missing.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class FriendCodeDto(
    @SerializedName("friend_code") val friendCode: String? = null,
    @SerializedName("friend_code_display") val friendCodeDisplay: String? = null,
    @SerializedName("invite_url") val inviteUrl: String? = null
)

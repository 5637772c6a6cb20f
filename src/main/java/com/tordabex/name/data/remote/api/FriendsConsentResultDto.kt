/*
 * Gson shape for a consent change result: granted flag, an optional friend code and removal
 * details.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class FriendsConsentResultDto(
    @SerializedName("granted")
    val granted: Boolean? = null,
    @SerializedName("friend_code")
    val friendCode: String? = null,
    @SerializedName("removed")
    val removed: FriendsRemovedDto? = null,
)

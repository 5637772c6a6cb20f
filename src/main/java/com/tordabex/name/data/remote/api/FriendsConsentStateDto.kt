/*
 * Gson shape for friends consent state: docSlug, the granted flag, and the accepted and current
 * version numbers, each nullable.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class FriendsConsentStateDto(
    @SerializedName("doc_slug")
    val docSlug: String? = null,
    @SerializedName("granted")
    val granted: Boolean? = null,
    @SerializedName("accepted_version")
    val acceptedVersion: Int? = null,
    @SerializedName("current_version")
    val currentVersion: Int? = null,
)

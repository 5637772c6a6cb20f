/*
 * Pairs two untyped JSON objects, profile and settings, decoded as string-keyed maps.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class SyncDataDto(
    @SerializedName("profile_blob") val profileBlob: Map<String, Any>?,
    @SerializedName("settings_blob") val settingsBlob: Map<String, Any>?,
)

/*
 * Profile update body with two optional free-form maps, each serialized as a nested JSON object.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class UpdateProfileRequest(
    @SerializedName("profile_blob") val profileBlob: Map<String, Any?>? = null,
    @SerializedName("settings_blob") val settingsBlob: Map<String, Any?>? = null,
)

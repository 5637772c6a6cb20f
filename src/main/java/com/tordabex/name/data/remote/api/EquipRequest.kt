/*
 * Request body mapping slot keys to nullable strings, empty by default.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class EquipRequest(
    @SerializedName("slots")
    val slots: Map<String, String?> = emptyMap(),
)

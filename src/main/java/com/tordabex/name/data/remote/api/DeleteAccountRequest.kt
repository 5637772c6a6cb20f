/*
 * Request body sent as JSON, with the required non-null password under its key.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class DeleteAccountRequest(
    @SerializedName("password") val password: String
)

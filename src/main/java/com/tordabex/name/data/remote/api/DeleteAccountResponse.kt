/*
 * Holds the Gson-parsed "deleted" flag from an account-deletion reply.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class DeleteAccountResponse(
    @SerializedName("deleted")
    val deleted: Boolean,
)

/*
 * Request body whose block flag defaults to false and is still sent as false.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class DeclineFriendRequestBody(
    @SerializedName("block") val block: Boolean = false
)

/*
 * Gson-mapped done and total progress counts; either may be null.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class BannerProgressDto(
    @SerializedName("done")  val done: Int? = null,
    @SerializedName("total") val total: Int? = null,
)

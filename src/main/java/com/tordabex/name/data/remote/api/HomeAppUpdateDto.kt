package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * The update decision the home payload carries: `ok`, `recommended` or `required`, with the
 * version codes, the store page and the texts to show.
 */
data class HomeAppUpdateDto(
    @SerializedName("status") val status: String? = null,
    @SerializedName("latest_version_code") val latestVersionCode: Int? = null,
    @SerializedName("latest_version_name") val latestVersionName: String? = null,
    @SerializedName("min_version_code") val minVersionCode: Int? = null,
    @SerializedName("store_url") val storeUrl: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("message") val message: String? = null,
)

/*
 * Gson-mapped update info for one platform: the minimum and latest version codes, the latest
 * version name, and both a store link and a direct APK link.
 */
package com.tordabex.name.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null.
 */
data class UpdateInfoDto(
    @SerializedName("platform") val platform: String? = null,
    @SerializedName("min_version_code") val minVersionCode: Int? = null,
    @SerializedName("latest_version_code") val latestVersionCode: Int? = null,
    @SerializedName("latest_version_name") val latestVersionName: String? = null,
    @SerializedName("store_url") val storeUrl: String? = null,
    @SerializedName("apk_url") val apkUrl: String? = null,
)

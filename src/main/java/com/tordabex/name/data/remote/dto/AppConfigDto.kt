/*
 * Remote app configuration mapped by Gson, carrying version thresholds, store and APK download
 * locations, update and block dialog texts, and server clock details.
 */
package com.tordabex.name.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so keys absent from the response come through as
 * null. Times such as minEnforcedFrom and serverTime stay raw strings, with no parsing here.
 * Version codes are plain Ints, so any comparison with the installed version is left to callers.
 */
data class AppConfigDto(
    @SerializedName("platform") val platform: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("latest_version_code") val latestVersionCode: Int? = null,
    @SerializedName("latest_version_name") val latestVersionName: String? = null,
    @SerializedName("min_version_code") val minVersionCode: Int? = null,
    @SerializedName("min_version_code_scheduled") val minVersionCodeScheduled: Int? = null,
    @SerializedName("min_enforced_from") val minEnforcedFrom: String? = null,
    @SerializedName("store_url") val storeUrl: String? = null,
    @SerializedName("apk_url") val apkUrl: String? = null,
    @SerializedName("update_title") val updateTitle: String? = null,
    @SerializedName("update_message") val updateMessage: String? = null,
    @SerializedName("blocked_title") val blockedTitle: String? = null,
    @SerializedName("blocked_message") val blockedMessage: String? = null,
    @SerializedName("server_time") val serverTime: String? = null,
    @SerializedName("game_time_zone") val gameTimeZone: String? = null
)

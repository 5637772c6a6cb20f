/*
 * Carries one crash report as a JSON body that Gson builds from these fields under their
 * snake_case keys.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * All six fields are non-null strings, so a report must supply every one.
 */
data class CrashReportRequestDto(
    @SerializedName("exception_class") val exceptionClass: String,
    @SerializedName("message") val message: String,
    @SerializedName("stacktrace") val stacktrace: String,
    @SerializedName("app_version") val appVersion: String,
    @SerializedName("android_version") val androidVersion: String,
    @SerializedName("device_model") val deviceModel: String,
)

/*
 * Version codes, version name and download links of an update; platform defaults to android.
 */
package com.tordabex.name.update

data class UpdateInfo(
    val platform: String = "android",
    val minVersionCode: Int?,
    val latestVersionCode: Int?,
    val latestVersionName: String?,
    val storeUrl: String?,
    val apkUrl: String? = null
)

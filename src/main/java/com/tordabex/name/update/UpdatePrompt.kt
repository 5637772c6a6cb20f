package com.tordabex.name.update

/**
 * storeUrl is required while apkUrl is optional; blocksSync is carried separately from mode.
 */
data class UpdatePrompt(
    val mode: Mode,
    val title: String,
    val message: String,
    val latestName: String,
    val storeUrl: String,
    val apkUrl: String?,
    val blocksSync: Boolean
) {
    enum class Mode { SOFT, REQUIRED }
}

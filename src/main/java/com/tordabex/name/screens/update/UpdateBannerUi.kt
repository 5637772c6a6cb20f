/*
 * Immutable data for one update banner, with Kind telling soft prompts from required ones.
 */
package com.tordabex.name.screens.update

data class UpdateBannerUi(
    val kind: Kind,
    val title: String,
    val subtitle: String?,
    val dismissible: Boolean,
    val latestCode: Int?,
    val storeUrl: String,
) {
    enum class Kind { SOFT, REQUIRED }
}

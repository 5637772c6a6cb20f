package com.tordabex.name.domain.model

/** Decisão de atualização do app exibida na Home. */
data class HomeAppUpdate(
    val status: String,
    val latestVersionCode: Int?,
    val latestVersionName: String?,
    val minVersionCode: Int?,
    val storeUrl: String?,
    val title: String,
    val message: String
)

package com.tordabex.name.domain.model

// Сведения о системном квесте обновления.
data class SystemQuestInfo(
    val required: Boolean,
    val latestVersionName: String?,
)

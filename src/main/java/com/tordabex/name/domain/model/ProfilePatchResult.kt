package com.tordabex.name.domain.model

/**
 * Результат применения патча профиля.
 */
data class ProfilePatchResult(
    val questsChanged: Boolean = true,
    val ignored: List<String> = emptyList(),
    val classSelected: Boolean? = null,
    val bodyRules: BodyRules? = null,
    val queuedOffline: Boolean = false,
)

package com.tordabex.name.screens.social

/**
 * Starts loading with no rows, so empty rows alone don't mean no relationships.
 */
internal data class FriendsBlockedUiState(
    val loading: Boolean = true,
    val rows: List<SocialRelationship> = emptyList(),
    val error: String? = null,
)

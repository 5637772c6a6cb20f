/*
 * Blocked list state; it starts loading, with no rows and no error.
 */
package com.tordabex.name.screens.social

data class FriendsBlockedUiState(
    val loading: Boolean = true,
    val rows: List<BlockedRowUi> = emptyList(),
    val error: String? = null,
)

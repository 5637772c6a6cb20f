/*
 * Friend profile screen state; starts loading with no profile, error or busy flag.
 */
package com.tordabex.name.screens.social

data class FriendProfileUiState(
    val loading: Boolean = true,
    val notFound: Boolean = false,
    val error: String? = null,
    val profile: FriendProfileUi? = null,
    val busy: Boolean = false,
)

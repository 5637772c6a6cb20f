/*
 * Holds whether an operation is in progress and an optional error message, both unset by default.
 */
package com.tordabex.name.navigation

data class DeleteAccountUiState(
    val inProgress: Boolean = false,
    val error: String? = null,
)

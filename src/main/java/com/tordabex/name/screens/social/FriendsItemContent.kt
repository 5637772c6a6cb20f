/*
 * Renders one list item chosen by an integer kind and wires it to a view-model method.
 */
package com.tordabex.name.screens.social

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class FriendsItemContent(
    private val state: FriendsUiState,
    private val viewModel: FriendsViewModel,
    private val kind: Int
) {
    @Composable
    fun LazyItemScope.Content() {
        // Kind 0 shows a retry block while loadError is set and a spinner otherwise, 1 the period
        // chips, 2 the leaderboard retry, and any other value the consent card.
        when (kind) {
            0 -> when {
                state.loadError != null -> {
                    // remember keyed on viewModel keeps the same method reference across
                    // recompositions until the view model instance changes.
                    val retry = remember(viewModel) { viewModel::load }
                    RetryBlock(state.loadError, retry)
                }
                else -> CenterSpinner()
            }
            1 -> {
                val onSelect = remember(viewModel) { viewModel::selectPeriod }
                PeriodChips(state.period, onSelect)
            }
            2 -> {
                val retry = remember(viewModel) { viewModel::refresh }
                RetryBlock(state.leaderboardError, retry)
            }
            else -> {
                val onGrant = remember(viewModel) { viewModel::grantConsent }
                FriendsConsentCard(state.consentBusy, onGrant)
            }
        }
    }
}

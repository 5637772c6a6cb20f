/*
 * Renders one of the fixed history list rows picked by index, reading the latest
 * HistoryListUiState from the State holder and sending user actions back to HistoryListViewModel.
 * The chip toggles the rewarded filter. The error rows call reload or retry. The loader row asks
 * for the next page each time it is composed with a new item count.
 */
package com.tordabex.name.screens.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tordabex.name.ui.components.LoadingSize
import com.tordabex.name.ui.components.PlayHealthErrorState
import com.tordabex.name.ui.components.PlayHealthLoadingSpinner
import com.tordabex.name.ui.components.RetryButton
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

// Content of the fixed list items: 0 = rewarded filter, 1 = error state,
// 2 = inline error with retry, otherwise = paging loader.
@Composable
internal fun LazyItemScope.HistoryListItemContent(
    viewModel: HistoryListViewModel,
    state: State<HistoryListUiState>,
    index: Int,
) {
    when (index) {
        0 -> {
            // This value is read during composition so the chip recomposes when the flag changes.
            // The onClick reads state.value again, so the toggle flips the current flag, not the
            // one captured at composition.
            val rewardedOnly = state.value.rewardedOnly
            FilterChip(
                selected = rewardedOnly,
                onClick = { viewModel.onRewardedFilterToggle(!state.value.rewardedOnly) },
                label = ComposableSingletonsHistoryListScreen.lambda_1,
                colors = FilterChipDefaults.filterChipColors(
                    containerColor = PlayHealthColors.CardBackground,
                    labelColor = PlayHealthColors.TextSecondary,
                    selectedContainerColor = PlayHealthColors.ElectricBlue.copy(
                        alpha = 0.25f
                    ),
                    selectedLabelColor = PlayHealthColors.TextPrimary
                )
            )
        }

        1 -> {
            // The full error state falls back to a fixed text when error is null, and its retry
            // restarts loading through reload.
            PlayHealthErrorState(
                message = state.value.error
                    ?: "Не удалось загрузить историю. Попробуй ещё раз.",
                onRetry = viewModel::reload
            )
        }

        2 -> {
            // The inline variant shows the same fallback text but calls retry instead of reload.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = state.value.error ?: "Не удалось загрузить историю. Попробуй ещё раз.",
                    color = PlayHealthColors.Warning,
                    style = PlayHealthTextStyles.Caption,
                )
                RetryButton(onClick = viewModel::retry)
            }
        }

        else -> {
            val itemsCount = state.value.items.size
            // Because the effect is keyed on the item count, it runs when the loader row first
            // appears and again whenever the count changes. For example, if a page grows the list
            // from 20 to 40 items while the loader is still shown, loadMore runs again. If a load
            // adds nothing, the count stays the same and no new request starts.
            LaunchedEffect(key1 = itemsCount) {
                viewModel.loadMore()
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                // The small spinner sits centred in a full-width box with 16 dp padding.
                PlayHealthLoadingSpinner(size = LoadingSize.Small)
            }
        }
    }
}

package com.tordabex.name.screens.notifications

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.tordabex.name.ui.components.LoadingSize
import com.tordabex.name.ui.components.PlayHealthErrorState
import com.tordabex.name.ui.components.PlayHealthLoadingSpinner

// Content of the pull-to-refresh box: the inbox rows followed by a paging footer.
@Composable
internal fun BoxScope.InboxScreenContent(
    state: State<InboxUiState>,
    viewModel: InboxViewModel,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Saved rows shown without a connection get a warning caption on top.
        if (state.value.offline) {
            item(content = lambda_1)
        }
        // With no rows the list holds one state item, so a pull still refreshes it: the first
        // load, its error with a retry, or the empty inbox.
        if (state.value.rows.isEmpty()) {
            val error = state.value.error
            when {
                state.value.loading -> item(content = lambda_2)
                error != null -> item { PlayHealthErrorState(message = error, onRetry = { viewModel.refresh() }) }
                else -> item(content = lambda_3)
            }
        }
        // Row ids are the keys, so they must be unique; a duplicate id makes LazyColumn throw.
        items(items = state.value.rows, key = { row -> row.id }) { row ->
            InboxRowItem(
                row = row,
                onClick = { viewModel.onItemClick(row) },
            )
        }
        // The error footer wins over the loading footer. Otherwise the loading footer would call
        // loadMore again right after a failure, so retrying is left to the button.
        if (state.value.moreError) {
            item { InboxMoreErrorItem(state, viewModel) }
        } else if (state.value.hasMore) {
            item { InboxLoadingMoreItem(state, viewModel) }
        }
    }
}

// Footer shown when loading the next page failed.
@Composable
private fun LazyItemScope.InboxMoreErrorItem(
    state: State<InboxUiState>,
    viewModel: InboxViewModel,
) {
    // A fixed message is shown when error is null.
    PlayHealthErrorState(
        message = state.value.error ?: "Не удалось загрузить уведомления.",
        onRetry = { viewModel.loadMore() },
    )
}

// Footer that requests the next page as soon as it is composed.
@Composable
private fun LazyItemScope.InboxLoadingMoreItem(
    state: State<InboxUiState>,
    viewModel: InboxViewModel,
) {
    // The effect restarts whenever the row count, pages loaded or refreshing flag changes. A
    // footer still visible after a page arrives therefore asks for the next page.
    LaunchedEffect(state.value.rows.size, state.value.pagesLoaded, state.value.refreshing) {
        viewModel.loadMore()
    }
    Box(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        contentAlignment = Alignment.Center,
    ) {
        PlayHealthLoadingSpinner(size = LoadingSize.Small)
    }
}

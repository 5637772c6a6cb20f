package com.tordabex.name.screens.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tordabex.name.screens.profile.ProfileTopBar
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * The workouts of one type, or of every type, in a range (route
 * activity_history_type/{type}?from={from}&to={to}), a page at a time; a workout opens its detail.
 */
@Composable
fun HistoryListScreen(viewModel: HistoryListViewModel, onBack: () -> Unit, onOpenActivity: (String) -> Unit) {
    val state = viewModel.state.collectAsStateWithLifecycle()
    val value = state.value
    Column(Modifier.fillMaxSize().background(PlayHealthColors.DarkBackground)) {
        ProfileTopBar(value.title, onBack)
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item(key = "range") {
                Text(HistoryFormat.range(value.range, value.today), color = PlayHealthColors.TextSecondary, style = PlayHealthTextStyles.Caption)
            }
            item(key = "rewarded") { HistoryListItemContent(viewModel, state, 0) }
            if (value.unsent.isNotEmpty()) {
                item(key = "unsent", content = ComposableSingletonsHistoryListScreen.lambda_2)
                items(value.unsent, key = { it.listKey }) { HistoryItemRow(it, value.today, { onOpenActivity(it.id) }) }
            }
            items(value.items, key = { it.listKey }) { HistoryItemRow(it, value.today, { onOpenActivity(it.id) }) }
            // One footer at most: the first load, a failed first load, an empty list, a failed
            // next page, or the loader that asks for the next page.
            val nothing = value.items.isEmpty() && value.unsent.isEmpty()
            when {
                value.loading -> item(key = "loading", content = ComposableSingletonsHistoryListScreen.lambda_3)
                value.error != null && nothing -> item(key = "error") { HistoryListItemContent(viewModel, state, 1) }
                nothing -> item(key = "empty", content = ComposableSingletonsHistoryListScreen.lambda_4)
                value.error != null -> item(key = "more_error") { HistoryListItemContent(viewModel, state, 2) }
                !value.endReached -> item(key = "more") { HistoryListItemContent(viewModel, state, 3) }
            }
        }
    }
}

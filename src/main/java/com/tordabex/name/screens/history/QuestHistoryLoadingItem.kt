package com.tordabex.name.screens.history

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tordabex.name.ui.components.LoadingSize
import com.tordabex.name.ui.components.PlayHealthLoadingSpinner

/**
 * Строка подгрузки следующей страницы: спиннер и триггер пагинации.
 *
 * [LaunchedEffect] с ключом по размеру списка: каждая новая страница меняет ключ и
 * снова запускает [QuestHistoryViewModel.loadMore].
 */
@Composable
fun LazyItemScope.QuestHistoryLoadingItem(
    viewModel: QuestHistoryViewModel,
    state: State<QuestHistoryUiState>
) {
    // Reading state.value here recomposes this row when the list changes, updating the effect key.
    val itemsCount = state.value.items.size

    // Restarts only when the item count changes while this row stays composed; a page that adds no
    // items triggers no further loadMore here.
    LaunchedEffect(itemsCount) {
        viewModel.loadMore()
    }

    Box(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        PlayHealthLoadingSpinner(size = LoadingSize.Small)
    }
}

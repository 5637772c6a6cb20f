/*
 * Shows the history load error as a lazy list item, and lets the user retry by calling the view
 * model's reload.
 */
package com.tordabex.name.screens.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.tordabex.name.ui.components.PlayHealthErrorState

/**
 * Состояние ошибки загрузки истории ([PlayHealthErrorState]);
 * повтор вызывает [QuestHistoryViewModel.reload].
 */
@Composable
fun LazyItemScope.QuestHistoryErrorItem(
    viewModel: QuestHistoryViewModel,
    state: State<QuestHistoryUiState>
) {
    val error = state.value.error

    // When the state has a null error, a fixed Russian fallback message is shown instead.
    PlayHealthErrorState(
        message = error ?: "Не удалось загрузить историю. Попробуй ещё раз.",
        onRetry = viewModel::reload
    )
}

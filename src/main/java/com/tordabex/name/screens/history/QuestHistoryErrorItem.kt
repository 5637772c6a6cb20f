package com.tordabex.name.screens.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import coil.decode.DecodeUtils

/**
 * Состояние ошибки загрузки истории ([DecodeUtils.PlayHealthErrorState]);
 * повтор вызывает [QuestHistoryViewModel.reload].
 */
@Composable
fun LazyItemScope.QuestHistoryErrorItem(
    viewModel: QuestHistoryViewModel,
    state: MutableState<QuestHistoryUiState>
) {
    // A null error falls back to the generic message; retry always calls reload, never loadMore.
    val error = state.value.error

    DecodeUtils.PlayHealthErrorState(
        message = error ?: "Не удалось загрузить историю. Попробуй ещё раз.",
        onRetry = viewModel::reload
    )
}

package com.tordabex.name.screens.history

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.tordabex.name.domain.model.HistoryRange
import com.tordabex.name.screens.profile.NavRow
import com.tordabex.name.screens.profile.ProfileCard

/** Навигация: все тренировки и история заданий. */
@Composable
internal fun HistoryNavItems(
    onOpenList: (String?, HistoryRange) -> Unit,
    state: State<HistoryUiState>,
    onOpenQuestHistory: () -> Unit,
) {
        // The first row shows the current listRange and opens it for every type. The range is
        // read from state at tap time, not when the row is composed.
        ProfileCard {
            NavRow(
                Icons.AutoMirrored.Filled.List, "Все тренировки",
                HistoryFormat.range(state.value.listRange, state.value.today),
                { onOpenList(null, state.value.listRange) }
            )
            // The quest history row has no subtitle.
            NavRow(
                Icons.AutoMirrored.Filled.List, "История заданий", null,
                onOpenQuestHistory
            )
        }
}

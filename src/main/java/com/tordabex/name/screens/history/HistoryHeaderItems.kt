/*
 * Draws one of three header blocks of the history screen, chosen by classId: period chips,
 * grouping chips with a hint, or an error state with a retry. Each chip works out its selection
 * from the shared UI state during composition. Tapping a chip calls the view model's setter for
 * its value.
 */
package com.tordabex.name.screens.history

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tordabex.name.domain.model.HistoryGroup
import com.tordabex.name.domain.model.HistoryPeriod
import com.tordabex.name.ui.components.PlayHealthErrorState
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

@Composable
internal fun HistoryHeaderItems(
    viewModel: HistoryViewModel,
    state: State<HistoryUiState>,
    classId: Int,
) {
        // Any classId other than 0 or 1 shows the error state. It falls back to a fixed message
        // when state.error is null, and retry calls refresh.
        when (classId) {
            0 -> Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // There is one chip per HistoryPeriod entry, in declaration order. The chip equal
                // to the current period is selected, and every chip is enabled.
                HistoryPeriod.entries.forEach { p ->
                    Chip(
                        p.label,
                        state.value.period == p,
                        true
                    ) { viewModel.setPeriod(p) }
                }
            }

            1 -> Column(
                Modifier, Arrangement.Top,
                Alignment.Start
            ) {
                Row(
                    Modifier.horizontalScroll(rememberScrollState()),
                    Arrangement.spacedBy(8.dp), Alignment.Top
                ) {
                    // TYPE is always enabled, and every other grouping is enabled only while
                    // canGroupByDay is true. For example, with canGroupByDay false, only the TYPE
                    // chip is enabled.
                    HistoryGroup.entries.forEach { g ->
                        val enabled = g == HistoryGroup.TYPE || state.value.canGroupByDay
                        Chip(
                            g.label,
                            state.value.group == g, enabled
                        ) {
                            viewModel.setGroup(
                                g
                            )
                        }
                    }
                }
                // The hint is shown exactly when canGroupByDay is false, which is the same
                // condition that leaves the non-TYPE chips not enabled.
                if (!state.value.canGroupByDay) {
                    Text(
                        "«По дням» — только для 7 и 30 дней",
                        color = PlayHealthColors.TextMuted,
                        style = PlayHealthTextStyles.Caption
                    )
                }
            }

            else -> PlayHealthErrorState(
                message = state.value.error
                    ?: "Не удалось загрузить историю. Попробуй ещё раз.", onRetry = viewModel::refresh
            )
        }
}

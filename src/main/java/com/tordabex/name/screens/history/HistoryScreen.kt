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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tordabex.name.domain.model.HistoryGroup
import com.tordabex.name.domain.model.HistoryRange
import com.tordabex.name.screens.profile.ProfileTopBar
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * The workout history (route playhealth_activity_history): period and grouping chips, workouts
 * not yet sent, the totals and then the summary by type or by day. A type or a day opens its list
 * through [onOpenList] (type null for every type), a workout its detail.
 */
@Composable
fun HistoryScreen(
    viewModel: HistoryViewModel,
    onBack: () -> Unit,
    onOpenList: (String?, HistoryRange) -> Unit,
    onOpenActivity: (String) -> Unit,
    onOpenQuestHistory: () -> Unit,
) {
    val state = viewModel.state.collectAsStateWithLifecycle()
    // Back from a list or a detail, the summary is loaded again when it is older than 30 s.
    LaunchedEffect(viewModel) { refreshIfStale(viewModel) }
    Column(Modifier.fillMaxSize().background(PlayHealthColors.DarkBackground)) {
        ProfileTopBar("История", onBack)
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item(key = "period") { HistoryHeaderItems(viewModel, state, 0) }
            item(key = "group") { HistoryHeaderItems(viewModel, state, 1) }
            val value = state.value
            if (value.offline) {
                item(key = "offline") {
                    Text(
                        text = if (value.fromDevice) "Нет связи — показаны тренировки, сохранённые на телефоне"
                        else "Нет связи — показаны сохранённые данные",
                        style = PlayHealthTextStyles.Caption,
                        color = PlayHealthColors.Warning
                    )
                }
            }
            if (value.unsent.isNotEmpty()) {
                item(key = "unsent", content = ComposableSingletonsHistoryScreen.lambda_1)
                items(value.unsent, key = { it.listKey }) { HistoryItemRow(it, value.today, { onOpenActivity(it.id) }) }
            }
            val summary = value.summary
            when {
                summary != null -> {
                    item(key = "totals") { TotalsCard(summary, value.today) }
                    if (summary.totals.isEmpty) {
                        item(key = "empty", content = ComposableSingletonsHistoryScreen.lambda_3)
                    } else if (value.group == HistoryGroup.DAY) {
                        item(key = "calendar") { HistoryDayCalendarItem(summary, onOpenList) }
                    } else {
                        // The tap reads listRange when it happens, so the list gets the range
                        // current at that moment.
                        items(summary.byType, key = { "type:" + it.type }) { row ->
                            TypeRow(row, value.today) { onOpenList(row.type, state.value.listRange) }
                        }
                    }
                }
                value.loading -> item(key = "loading", content = ComposableSingletonsHistoryScreen.lambda_2)
                else -> item(key = "error") { HistoryHeaderItems(viewModel, state, 2) }
            }
            item(key = "nav") { HistoryNavItems(onOpenList, state, onOpenQuestHistory) }
        }
    }
}

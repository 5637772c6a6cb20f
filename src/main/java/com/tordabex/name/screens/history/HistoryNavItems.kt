package com.tordabex.name.screens.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.core.math.MathUtils
import com.tordabex.name.screens.profile.NavRow
import com.tordabex.name.screens.profile.ProfileCard
import java.time.LocalDate
import kotlin.jvm.functions.Function2

/** Навигация: все тренировки и история заданий. */
private class HistoryNavItems(
    private val onOpenList: Function2<LocalDate, LocalDate, Unit>,
    private val state: State<HistoryUiState>,
    private val onOpenQuestHistory: () -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(item: LazyItemScope, composer: Composer, intValue: Int) {
        // The first row shows the current listRange and opens it. The range is read from state at
        // tap time, not when the row is composed.
        ProfileCard(null, null, { _, _, _ ->
            NavRow(
                MathUtils.getList(), "Все тренировки",
                HistoryFormat.range(state.value.listRange, state.value.today),
                { onOpenList(state.value.listRange.first, state.value.listRange.second) }
            )
            // The quest history row has no subtitle.
            NavRow(
                MathUtils.getList(), "История заданий", null,
                onOpenQuestHistory
            )
        }, composer, 384, 3)
    }

}

/*
 * Draws one history item per lazy-list index by taking the item from the list and calling
 * HistoryItemRow with a click action bound to that item. The classId decides how the shared state
 * is read: id 0 casts it to HistoryUiState, any other id to HistoryListUiState. Only today is
 * taken from the state.
 */
package com.tordabex.name.screens.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.tordabex.name.domain.model.HistoryItem
import kotlin.jvm.internal.Lambda

/** Тело [LazyColumn.items]: строка записи истории. */
private class HistoryItemRowContent(
    private val items: List<HistoryItem>,
    private val onOpenActivity: (String) -> Unit,
    private val state: MutableState<*>,
    private val classId: Int,
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        item: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // The item is fetched before the branch, so an index past the end throws before the state
        // is read.
        val it = items[index]
        when (classId) {
            // The click action is built with the same classId as this branch. Every id makes the
            // action send item.id to onOpenActivity.
            0 -> HistoryItemRow(
                it,
                (state.value as HistoryUiState).today,
                HistoryItemOpenAction(onOpenActivity, it, 0),
                composer = composer,
                changed = 0,
                defaultsMask0 = 24
            )

            // Branches other than 0 pass HistoryItem.$stable as the changed flags instead of 0.
            // All branches pass 24 as defaultsMask0.
            1 -> HistoryItemRow(
                it,
                (state.value as HistoryListUiState).today,
                HistoryItemOpenAction(onOpenActivity, it, 1),
                composer = composer,
                changed = HistoryItem.`$stable`,
                defaultsMask0 = 24
            )

            else -> HistoryItemRow(
                it,
                (state.value as HistoryListUiState).today,
                HistoryItemOpenAction(onOpenActivity, it, 2),
                composer = composer,
                changed = HistoryItem.`$stable`,
                defaultsMask0 = 24
            )
        }
    }

}

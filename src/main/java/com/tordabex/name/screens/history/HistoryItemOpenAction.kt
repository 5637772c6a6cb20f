/*
 * Holds one history item and a callback so that a row's click can be passed as a plain function.
 * Invoking it sends the item's id to the callback, whatever the classId.
 */
package com.tordabex.name.screens.history

import com.tordabex.name.domain.model.HistoryItem

/** Открывает запись истории по её id. */
private class HistoryItemOpenAction(
    private val onOpenActivity: (String) -> Unit,
    private val item: HistoryItem,
    private val classId: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            0, 1 -> onOpenActivity(item.id)
            else -> onOpenActivity(item.id)
        }
    }

}

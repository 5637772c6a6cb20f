/*
 * Sorts quests by status rank before publishing them to the quests state.
 */
package com.tordabex.name.screens

import com.tordabex.name.data.Quest
import com.tordabex.name.data.QuestStatus

internal fun MainViewModel.applyQuests(quests: List<Quest>)
{
    val statusOrder = mapOf(
        QuestStatus.ACTIVE to 0,
        QuestStatus.READY_TO_COMPLETE to 1,
        QuestStatus.AVAILABLE to 2,
        QuestStatus.COMPLETED to 3,
        QuestStatus.EXPIRED to 4,
        QuestStatus.FAILED to 5
    )
    // The sort is stable, so quests with equal status keep their input order. A status missing
    // from the map sorts last through Int.MAX_VALUE.
    _quests.value = quests.sortedWith(compareBy { quest -> statusOrder[quest.status] ?: Int.MAX_VALUE })
}

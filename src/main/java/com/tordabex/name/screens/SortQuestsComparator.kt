/*
 * Orders quests by the priority mapped to their status, lowest value first, and a status missing
 * from the map ranks as 10.
 */
package com.tordabex.name.screens

import com.tordabex.name.data.Quest
import com.tordabex.name.data.QuestStatus

internal class SortQuestsComparator(
    private val statusPriority: Map<QuestStatus, Int>
) : Comparator<Quest> {
    override fun compare(a: Quest, b: Quest): Int {
        return compareValues(statusPriority[a.status] ?: 10, statusPriority[b.status] ?: 10)
    }
}

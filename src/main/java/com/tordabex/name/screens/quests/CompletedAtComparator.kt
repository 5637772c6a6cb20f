/*
 * Sorts quests by completedAt, newest first; a null completedAt counts as 0, so it sorts after
 * positive times.
 */
package com.tordabex.name.screens.quests

import com.tordabex.name.data.Quest

class CompletedAtComparator : Comparator<Quest> {
    override fun compare(a: Quest, b: Quest): Int {
        return compareValues(b.completedAt ?: 0L, a.completedAt ?: 0L)
    }
}

/*
 * Holds one story chapter's display text, optional banner references, raw state string and main
 * and side quest progress counters, plus its current quest and completion time.
 */
package com.tordabex.name.domain.model

import java.time.Instant

// Глава сюжета; state сравнивается без учёта регистра.
data class StoryChapter(
    val id: String,
    val number: Int,
    val title: String,
    val subtitle: String,
    val teaser: String,
    val bannerUrl: String?,
    val bannerKey: String?,
    val state: String,
    val mainDone: Int,
    val mainTotal: Int,
    val sideDone: Int,
    val sideTotal: Int,
    val currentQuestId: String?,
    val currentQuestTitle: String?,
    val completedAt: Instant?,
) {
    /**
     * "completed" gives true, while any other value, such as "DONE", gives false.
     */
    val isCompleted: Boolean get() = state.equals("COMPLETED", ignoreCase = true)
}

/*
 * Banner record holding schedule instants, join state, progress counts, rewards and an optional
 * call to action, with derived completion flags.
 */
package com.tordabex.name.domain.model

import java.time.Instant

data class HomeBanner(
    val kind: HomeBannerKind,
    val id: String,
    val title: String,
    val subtitle: String,
    val imageUrl: String?,
    val imageKey: String?,
    val state: String,
    val startsAt: Instant?,
    val endsAt: Instant?,
    val claimUntil: Instant?,
    val timeZone: String?,
    val endDateLabel: String?,
    val joined: Boolean,
    val done: Int,
    val total: Int,
    val claimableCount: Int,
    val cta: QuestCta?,
    val rewards: List<ItemRef>,
    val rewardXp: Int?,
) {
    /**
     * Needs a positive total, so 0 of 0 reads as not done, while 3 of 3 or 4 of 3 does.
     */
    val isDone: Boolean get() = total > 0 && done >= total
    val isChapterCompleted: Boolean get() = kind == HomeBannerKind.CHAPTER && state.equals("COMPLETED", ignoreCase = true)
}

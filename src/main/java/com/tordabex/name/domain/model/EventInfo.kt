package com.tordabex.name.domain.model

import java.time.Instant

/**
 * A global event together with the user's progress in it.
 * [bannerUrl] and [bannerKey] may be null when no banner is available.
 */
data class EventInfo(
    val id: String,
    val title: String,
    val subtitle: String,
    val description: String,
    val bannerUrl: String?,
    val bannerKey: String?,
    val buttonLabel: String,
    val state: String,
    val startsAt: Instant?,
    val endsAt: Instant?,
    val claimUntil: Instant?,
    val timeZone: String?,
    val endDateLabel: String,
    val countFromEventStart: Boolean,
    val joinRequired: Boolean,
    val priority: Int,
    val joined: Boolean,
    val joinedAt: Instant?,
    val completedAt: Instant?,
    val done: Int,
    val total: Int,
    val completionXp: Int,
    val completionItems: List<ItemRef>,
    val rewardsPreview: List<ItemRef>,
    val quests: List<QuestV2>,
    val questPreviews: List<EventQuestPreview>,
) {
    /**
     * State matching ignores case, so "active" counts as active. At most one of these flags is
     * true. A state outside the four constants below leaves all of them false.
     */
    val isUpcoming: Boolean get() = state.equals(STATE_UPCOMING, ignoreCase = true)
    val isActive: Boolean get() = state.equals(STATE_ACTIVE, ignoreCase = true)
    val isGrace: Boolean get() = state.equals(STATE_GRACE, ignoreCase = true)
    val isEnded: Boolean get() = state.equals(STATE_ENDED, ignoreCase = true)

    /** True once the event is marked completed or all of its [total] steps are done. */
    val isDone: Boolean get() = completedAt != null || (total > 0 && done >= total)

    /**
     * These are the upper-case state names. Incoming state strings need not match their case.
     */
    companion object {
        const val STATE_UPCOMING = "UPCOMING"
        const val STATE_ACTIVE = "ACTIVE"
        const val STATE_GRACE = "GRACE"
        const val STATE_ENDED = "ENDED"
    }
}

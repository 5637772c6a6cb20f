package com.tordabex.name.domain.model

import java.time.Instant

/**
 * A quest in its v2 domain shape. [journey], [cta] and [system] are optional extras that only
 * some quests carry.
 */
data class QuestV2(
    val id: String,
    val templateId: String?,
    val type: String,
    val category: QuestCategoryV2,
    val kind: String,
    val unit: String,
    val title: String,
    val description: String,
    /** One-line headline. */
    val summary: String,
    val status: QuestV2Status,
    val current: Int,
    val target: Int,
    val xp: Int,
    val rewardItems: List<ItemRef>,
    val briefing: List<DialogueLine>,
    val completion: List<DialogueLine>,
    /** Where to go / what to do next. Null when there is no next step. */
    val hint: String?,
    val chapter: ChapterRef?,
    val eventId: String?,
    /** Explicit display sort order. */
    val sortOrder: Int,
    val position: Int,
    val autoClaim: Boolean,
    val startedAt: Instant?,
    val expiresAt: Instant?,
    /** Deadline of the claim window after completion. */
    val claimUntil: Instant?,
    val completedAt: Instant?,
    /** Non-null for a journey quest. */
    val journey: Journey?,
    val cta: QuestCta?,
    val system: SystemQuestInfo?,
    /** Raw requirement JSON, if any. */
    val requirementsJson: String?,
) {
    /**
     * Counts ready-to-claim quests as active too, so a completed quest stays active until it is
     * claimed.
     */
    val isActive: Boolean get() = status == QuestV2Status.IN_PROGRESS || status == QuestV2Status.READY_TO_CLAIM

    /**
     * A ready quest meets exactly one of isAwaitingAutoClaim and canClaimManually, unless it is a
     * system quest, which meets neither.
     */
    val isReady: Boolean get() = status == QuestV2Status.READY_TO_CLAIM

    /** Ready, and its rewards are collected by auto-claim rather than a manual claim. */
    val isAwaitingAutoClaim: Boolean get() = isReady && autoClaim && !isSystem

    /**
     * Decided only by whether journey is present, not by type or category.
     */
    val isJourney: Boolean get() = journey != null

    /**
     * Category alone decides; a system quest never gets a progress bar or either claim path,
     * whatever autoClaim says.
     */
    val isSystem: Boolean get() = category == QuestCategoryV2.SYSTEM

    /** System quests and boolean-unit quests render no progress bar. */
    val hasProgressBar: Boolean get() = !isSystem && unit != "bool" && target > 0

    /** Tapping Claim is meaningful only once ready, not auto-collected and not a system quest. */
    val canClaimManually: Boolean get() = isReady && !autoClaim && !isSystem
}

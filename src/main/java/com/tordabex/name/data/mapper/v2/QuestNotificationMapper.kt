package com.tordabex.name.data.mapper.v2

import com.tordabex.name.data.remote.api.ClaimQuestResponseDto
import com.tordabex.name.data.remote.api.QuestNotificationDto
import com.tordabex.name.domain.model.QuestV2
import com.tordabex.name.rewards.RewardEvent

/**
 * Quest notification mapping: builds [RewardEvent]s for the in-app reward queue
 * from notification payloads ([toRewardEvent]/[toRewardEvents]) and from
 * manual-claim results ([claimEvent]).
 *
 * Notification payloads are parsed defensively: `kind` is trimmed and
 * uppercased, unknown kinds are dropped; every nested field has a safe fallback.
 */
object QuestNotificationMapper {

    /**
     * These values are matched against the trimmed, uppercased kind, so they must stay uppercase
     * with no surrounding spaces, or no payload will ever match.
     */
    const val KIND_CLAIM = "CLAIM"
    const val KIND_MILESTONE = "MILESTONE"
    const val KIND_EVENT_COMPLETE = "EVENT_COMPLETE"

    /**
     * One notification → one [RewardEvent], or null for notifications without
     * an id and for unknown kinds. Blank template ids become null.
     */
    fun toRewardEvent(dto: QuestNotificationDto): RewardEvent? {
        // A notification without an id yields no event, and no nested field is read.
        val notificationId = dto.id ?: return null
        // Mapped once for all kinds. The milestone event carries this same list as
        // items.
        val items = ItemMapper.toItemRefs(dto.items)
        // Trimming and uppercasing let " claim" or "Claim" match KIND_CLAIM. A null kind falls to
        // the else branch and returns null.
        return when (dto.kind?.trim()?.uppercase()) {
            // Source is uppercased but not trimmed. A missing or blank source reads as "AUTO",
            // while the manual-claim path always sets "MANUAL".
            KIND_CLAIM -> RewardEvent.QuestCompleted(
                notificationId = notificationId,
                claimId = dto.claimId,
                title = dto.quest?.title.orEmpty(),
                category = dto.quest?.category?.uppercase().orEmpty(),
                xp = dto.xpAwarded ?: 0,
                items = items,
                completion = DialogueMapper.toLines(dto.completion),
                source = dto.source?.uppercase()?.takeIf { it.isNotBlank() } ?: "AUTO",
                questRef = dto.quest?.templateId?.takeIf { it.isNotBlank() }
            )

            // A missing milestone block still produces an event, with at 0 and an empty milestone
            // title.
            KIND_MILESTONE -> RewardEvent.MilestoneReached(
                notificationId = notificationId,
                questTitle = dto.quest?.title.orEmpty(),
                at = dto.milestone?.at ?: 0,
                title = dto.milestone?.title.orEmpty(),
                text = dto.milestone?.text?.takeIf { it.isNotBlank() },
                items = items,
                questRef = dto.quest?.templateId?.takeIf { it.isNotBlank() }
            )

            KIND_EVENT_COMPLETE -> RewardEvent.EventCompleted(
                notificationId = notificationId,
                // Defensive id for event-less payloads keeps the reward id
                // stable for one notification.
                eventId = dto.event?.id?.takeIf { it.isNotBlank() }
                    ?: "notification-$notificationId",
                eventTitle = dto.event?.title.orEmpty(),
                xp = dto.xpAwarded ?: 0,
                items = items
            )

            else -> null // unknown kinds
        }
    }

    /**
     * The reward queue feed: notifications with an id, ordered by id,
     * unknown kinds dropped.
     */
    fun toRewardEvents(dtos: List<QuestNotificationDto>?): List<RewardEvent> =
        (dtos ?: emptyList())
            .filter { it.id != null }
            .sortedBy { it.id }
            .mapNotNull { toRewardEvent(it) }

    /**
     * Manual-claim result → the popup the claim tap itself triggers.
     * Completion lines fall back to the quest's own completion lines on empty
     * payloads; XP falls back to the quest's XP.
     */
    fun claimEvent(quest: QuestV2, dto: ClaimQuestResponseDto): RewardEvent.QuestCompleted =
        RewardEvent.QuestCompleted(
            notificationId = null,
            claimId = dto.claimId,
            title = quest.title,
            category = quest.category.name,
            xp = dto.xpAwarded ?: quest.xp,
            items = ItemMapper.toItemRefs(dto.itemsAwarded),
            completion = DialogueMapper.toLines(dto.completion).ifEmpty { quest.completion },
            source = "MANUAL",
            questRef = quest.templateId?.takeIf { it.isNotBlank() }
        )
}

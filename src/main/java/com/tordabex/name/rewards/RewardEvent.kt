package com.tordabex.name.rewards

import com.tordabex.name.domain.model.AchievementV2
import com.tordabex.name.domain.model.DialogueLine
import com.tordabex.name.domain.model.ItemRef

/**
 * A reward-producing event. Each variant declares its own priority and a key that
 * identifies the logical reward it describes.
 */
sealed interface RewardEvent {
    /** Priority slot declared by the event type. */
    val priority: Int

    /** Stable identity of the logical reward this event describes. */
    val key: String

    /** Ids of the items the event hands out. */
    val containedItemIds: List<String>

    /** A quest was completed. */
    data class QuestCompleted(
        val notificationId: Long?,
        val claimId: Long?,
        val title: String,
        val category: String,
        val xp: Int,
        val items: List<ItemRef>,
        val completion: List<DialogueLine>,
        val source: String?,
        val questRef: String?,
    ) : RewardEvent {
        // Falls back from notificationId to claimId to title, so a quest with notificationId 7
        // keys as "quest:n:7" whatever its claimId, and two quests with neither id share a key
        // when their titles match.
        override val key: String
            get() = when {
                notificationId != null -> "quest:n:$notificationId"
                claimId != null -> "quest:c:$claimId"
                else -> "quest:t:$title"
            }

        // Each variant declares a distinct fixed slot, 0 through 6.
        override val priority: Int get() = 0
        // Items without an itemId are left out.
        override val containedItemIds: List<String> get() = items.mapNotNull { it.itemId }
    }

    /** A quest milestone was reached. */
    data class MilestoneReached(
        val notificationId: Long,
        val questTitle: String,
        val at: Int,
        val title: String?,
        val text: String?,
        val items: List<ItemRef>,
        val questRef: String?,
    ) : RewardEvent {
        override val key: String = "ms:$notificationId"
        override val priority: Int get() = 1
        override val containedItemIds: List<String> get() = items.mapNotNull { it.itemId }
    }

    /** A standalone event was completed. */
    data class EventCompleted(
        val notificationId: Long,
        val eventId: String,
        val eventTitle: String?,
        val xp: Int,
        val items: List<ItemRef>,
    ) : RewardEvent {
        override val key: String = "ev:$eventId"
        override val priority: Int get() = 2
        override val containedItemIds: List<String> get() = items.mapNotNull { it.itemId }
    }

    /** An item was dropped, optionally from a titled source. */
    data class ItemDropped(
        val item: ItemRef,
        val sourceTitle: String?,
    ) : RewardEvent {
        /**
         * A missing itemId falls back to the name under the same prefix, so an item named "X"
         * without an id keys like an item whose id is "X".
         */
        override val key: String = "item:${item.itemId ?: item.name}"
        override val priority: Int get() = 3
        /**
         * The dropped item is not listed here; its id appears only in the key.
         */
        override val containedItemIds: List<String> = emptyList()
    }

    /** An achievement was unlocked; its reward items default to the achievement's own. */
    data class AchievementUnlocked(
        val achievement: AchievementV2,
        val rewardItems: List<ItemRef> = achievement.rewardItems,
    ) : RewardEvent {
        /**
         * Keyed by achievement id alone, so differing rewardItems do not change the key.
         */
        override val key: String = "ach:${achievement.id}"
        override val priority: Int get() = 4
        override val containedItemIds: List<String> get() = rewardItems.mapNotNull { it.itemId }
    }

    /** A new level was reached. */
    data class LevelUp(
        val level: Int,
    ) : RewardEvent {
        override val key: String = "level:$level"
        override val priority: Int get() = 5
        override val containedItemIds: List<String> = emptyList()
    }

    /** Backfill summary. */
    data class BackfillSummary(
        val ids: List<String>,
        val titles: List<String>,
    ) : RewardEvent {
        /**
         * Every backfill summary shares one key, whatever its ids or titles.
         */
        override val key: String = "backfill"
        override val priority: Int get() = 6
        override val containedItemIds: List<String> = emptyList()
    }
}

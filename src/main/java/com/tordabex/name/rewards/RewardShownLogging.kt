/*
 * Maps the shown reward event to an analytics event name and parameters and logs it. Quest
 * completions pass their own source, while milestones and event completions log source AUTO; all
 * three share ph_quest_notification_shown and differ by kind. Item drops, achievements and
 * backfill summaries each have their own event built from payload fields.
 */
package com.tordabex.name.rewards

import com.tordabex.name.analytics.Analytics
import kotlinx.coroutines.CoroutineScope

/** Logs the analytics event that matches the reward [event] once it is shown. */
public class RewardShownLogging(
    public val event: RewardEvent,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // LevelUp maps to null, so nothing is logged for it; because this when is an exhaustive
        // expression, a new event type must be mapped here before the code compiles.
        val pair: Pair<String, Map<String, Any?>>? = when (event) {
            is RewardEvent.QuestCompleted -> Pair(
                "ph_quest_notification_shown",
                mapOf(Pair("kind", "CLAIM"), Pair("source", event.source)),
            )
            is RewardEvent.MilestoneReached -> Pair(
                "ph_quest_notification_shown",
                mapOf(Pair("kind", "MILESTONE"), Pair("source", "AUTO")),
            )
            is RewardEvent.EventCompleted -> Pair(
                "ph_quest_notification_shown",
                mapOf(Pair("kind", "EVENT_COMPLETE"), Pair("source", "AUTO")),
            )
            is RewardEvent.ItemDropped -> {
                val item = event.item
                Pair(
                    "ph_item_drop_shown",
                    mapOf(
                        Pair("item_id", item.itemId),
                        Pair("rarity", item.rarity),
                        Pair("item_type", item.itemType),
                        Pair("source", item.sourceKind),
                    ),
                )
            }
            is RewardEvent.AchievementUnlocked -> {
                val achievement = event.achievement
                Pair(
                    "ph_achievement_overlay_shown",
                    mapOf(
                        Pair("id", achievement.id),
                        Pair("rarity", achievement.rarity),
                        Pair("hidden", achievement.isHidden),
                    ),
                )
            }
            is RewardEvent.BackfillSummary -> Pair(
                "ph_backfill_summary_shown",
                mapOf(Pair("count", event.ids.size)),
            )
            is RewardEvent.LevelUp -> null
        }
        // If no analytics delegate is set, the event is dropped without error; logEvent takes the
        // parameter map before the name.
        if (pair != null) {
            val name = pair.first
            val params = pair.second
            Analytics.delegate?.logEvent(params, name)
        }
    }
}

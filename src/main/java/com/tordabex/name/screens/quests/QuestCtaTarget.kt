package com.tordabex.name.screens.quests

/**
 * Because this interface is sealed, adding a target breaks every exhaustive when over it until
 * that target is handled.
 */
sealed interface QuestCtaTarget {

    /** Open profile editing. */
    data object ProfileEdit : QuestCtaTarget

    /** Record an activity for the quest [questId]; [types] is optional. */
    data class RecordActivity(
        val types: String?,
        val questId: String,
    ) : QuestCtaTarget

    /** Open an event by its id. */
    data class Event(
        val eventId: String,
    ) : QuestCtaTarget

    /** Open the class picker. */
    data object ClassPicker : QuestCtaTarget

    /** Open achievements. */
    data object Achievements : QuestCtaTarget

    data object Claim : QuestCtaTarget

    data class Store(
        val url: String,
    ) : QuestCtaTarget
}

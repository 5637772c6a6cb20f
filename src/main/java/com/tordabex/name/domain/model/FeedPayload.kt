/*
 * Models the type-specific content of a feed event as a sealed set of immutable data classes, so a
 * `when` over FeedPayload can be checked for exhaustiveness.
 */
package com.tordabex.name.domain.model

/** Typ-spezifischer Payload des Feed-Ereignisses. */
sealed interface FeedPayload {

    data class LevelUp(
        val level: Int,
        val levelsGained: Int,
    ) : FeedPayload

    /**
     * Unlike Quest, Chapter, Event and Item, this variant allows a null id.
     */
    data class Achievement(
        val achievementId: String?,
        val title: String,
        val iconUrl: String,
        val iconKey: String,
        val rarity: String,
        val masked: Boolean,
    ) : FeedPayload

    /**
     * Only questType is optional here; questId and title are required.
     */
    data class Quest(
        val questId: String,
        val title: String,
        val questType: String?,
    ) : FeedPayload

    /** Kapitel-Abschluss. */
    data class Chapter(
        val chapterId: String,
        val title: String,
    ) : FeedPayload

    data class Event(
        val eventId: String,
        val title: String,
    ) : FeedPayload

    /** Item-Zugang. */
    data class Item(
        val itemId: String,
        val title: String,
        val rarity: String,
        val itemType: String,
        val iconKey: String,
        val iconUrl: String,
    ) : FeedPayload
}

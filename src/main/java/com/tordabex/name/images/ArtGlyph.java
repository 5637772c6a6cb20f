/*
 * Enumerates the 22 placeholder glyph kinds in a fixed order; their ordinals index the switch
 * table in ArtRegistryKt$WhenMappings, and getEntries exposes them as a Kotlin EnumEntries list.
 */
package com.tordabex.name.images;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * Kind of placeholder glyph drawn for an [ArtRef].
 */
public enum ArtGlyph {
    SPEAKER,
    CHAPTER_BANNER,
    EVENT_BANNER,
    LORE,
    QUEST_ITEM,
    BADGE,
    FRAME,
    TITLE,
    BACKGROUND,
    COSMETIC,
    ACHIEVEMENT,
    /** Per-category achievement glyphs. */
    ACHIEVEMENT_START,
    ACHIEVEMENT_RHYTHM,
    ACHIEVEMENT_ACTIVITY,
    ACHIEVEMENT_PROGRESSION,
    ACHIEVEMENT_QUESTS,
    ACHIEVEMENT_STORY,
    ACHIEVEMENT_COLLECTION,
    ACHIEVEMENT_SOCIAL,
    ACHIEVEMENT_EVENTS,
    ACHIEVEMENT_GENERAL,
    GENERIC;

    /**
     * Built once at class load from values(), so getEntries returns this same instance on every
     * call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

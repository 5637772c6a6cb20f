/*
 * Builds, once at class load, a table from each ArtGlyph ordinal to a case number from 1 to 22, so
 * a switch on $EnumSwitchMapping$0[glyph.ordinal()] can pick its case. The numbers follow the
 * order of the assignments here, not enum order: ACHIEVEMENT gets 1, while SPEAKER, the first
 * constant, gets 2.
 */
package com.tordabex.name.images;

/** Ordinal table used by switches over [ArtGlyph]. */
public abstract class ArtRegistryKt$WhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized from values(), so every ordinal is a valid index; a slot left unassigned keeps the
        // int default 0, which no case number uses.
        int[] mapping = new int[ArtGlyph.values().length];
        try {
            // Each assignment sits in its own try, so a constant missing at run time raises
            // NoSuchFieldError only for its own entry, which stays 0 while the rest are still
            // filled; for example ACHIEVEMENT has ordinal 10, so mapping[10] becomes 1.
            mapping[ArtGlyph.ACHIEVEMENT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ArtGlyph.SPEAKER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ArtGlyph.CHAPTER_BANNER.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ArtGlyph.EVENT_BANNER.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ArtGlyph.LORE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ArtGlyph.QUEST_ITEM.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ArtGlyph.BADGE.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ArtGlyph.FRAME.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ArtGlyph.TITLE.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ArtGlyph.BACKGROUND.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ArtGlyph.COSMETIC.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ArtGlyph.ACHIEVEMENT_START.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ArtGlyph.ACHIEVEMENT_RHYTHM.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ArtGlyph.ACHIEVEMENT_ACTIVITY.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ArtGlyph.ACHIEVEMENT_PROGRESSION.ordinal()] = 15;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ArtGlyph.ACHIEVEMENT_QUESTS.ordinal()] = 16;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ArtGlyph.ACHIEVEMENT_STORY.ordinal()] = 17;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ArtGlyph.ACHIEVEMENT_COLLECTION.ordinal()] = 18;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ArtGlyph.ACHIEVEMENT_SOCIAL.ordinal()] = 19;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ArtGlyph.ACHIEVEMENT_EVENTS.ordinal()] = 20;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ArtGlyph.ACHIEVEMENT_GENERAL.ordinal()] = 21;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ArtGlyph.GENERIC.ordinal()] = 22;
        } catch (NoSuchFieldError ignored) {}
        // The field is assigned only after every entry is written, so readers of the field never
        // see a partly filled table.
        $EnumSwitchMapping$0 = mapping;
    }
}

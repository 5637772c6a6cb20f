/*
 * Names nine kinds of achievement requirement; getEntries returns the entries list built once from
 * values() in declaration order.
 */
package com.tordabex.name.data;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * Тип требования для получения достижения
 */
public enum RequirementType {
    COMPLETE_ACTIVITIES,
    COMPLETE_QUESTS,
    REACH_LEVEL,
    EARN_XP,
    DAILY_STREAK,
    /**
     * In the default achievements, only this kind is paired with an ActivityType.
     */
    SPECIFIC_ACTIVITY,
    TOTAL_DURATION,
    HELP_FRIENDS,
    ADD_FRIENDS;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}

/*
 * Five activity levels for profile setup, each with a Russian title, a short description and a
 * float multiplier. The multipliers rise from 1.2 to 1.9 in declaration order.
 */
package com.tordabex.name.screens.profilesetup;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ActivityLevel {
    SEDENTARY("Низкая активность", "Офисная работа, мало движения", 1.2f),
    LIGHT("Лёгкая активность", "1–2\u00a0тренировки в\u00a0неделю", 1.375f),
    MODERATE("Умеренная активность", "3–4\u00a0тренировки в\u00a0неделю", 1.55f),
    ACTIVE("Высокая активность", "5–6\u00a0тренировок в\u00a0неделю", 1.725f),
    VERY_ACTIVE("Очень высокая активность", "Ежедневные интенсивные тренировки", 1.9f);

    /**
     * Built once from values(), and getEntries hands out this same list in declaration order.
     */
    private static final EnumEntries<ActivityLevel> entries = EnumEntriesKt.enumEntries(values());
    private final String description;
    private final float multiplier;
    private final String title;

    ActivityLevel(String title, String description, float multiplier) {
        this.title = title;
        this.description = description;
        this.multiplier = multiplier;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final String getDescription() {
        return this.description;
    }

    /**
     * Returns the factor fixed at construction, for example 1.55 for MODERATE.
     */
    public final float getMultiplier() {
        return this.multiplier;
    }

    public final String getTitle() {
        return this.title;
    }
}

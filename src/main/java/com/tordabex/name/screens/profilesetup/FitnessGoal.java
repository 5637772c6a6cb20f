/*
 * Five fitness goals for profile setup, each carrying a Russian title, a one-line description and
 * an emoji string.
 */
package com.tordabex.name.screens.profilesetup;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum FitnessGoal {
    LOSE_WEIGHT("Сбросить вес", "Снизить процент жира, похудеть", "🏃"),
    BUILD_MUSCLE("Набрать мышцы", "Увеличить мышечную массу", "💪"),
    /**
     * This string, like INCREASE_STRENGTH's, ends in U+FE0F, which requests emoji presentation. So
     * getEmoji can return several chars for one symbol: two here, three for the weightlifter.
     */
    STAY_FIT("Поддержать форму", "Сохранить текущую физическую форму", "⚖\uFE0F"),
    IMPROVE_HEALTH("Улучшить здоровье", "Повысить выносливость и самочувствие", "❤\uFE0F"),
    INCREASE_STRENGTH("Увеличить силу", "Стать сильнее в базовых упражнениях", "🏋\uFE0F");

    /**
     * Built once from values(), and getEntries returns this same list.
     */
    private static final EnumEntries<FitnessGoal> entries = EnumEntriesKt.enumEntries(values());
    private final String description;
    private final String emoji;
    private final String title;

    FitnessGoal(String title, String description, String emoji) {
        this.title = title;
        this.description = description;
        this.emoji = emoji;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getEmoji() {
        return this.emoji;
    }

    public final String getTitle() {
        return this.title;
    }
}

package com.tordabex.name.data;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * Пол пользователя, используемый в профиле.
 *
 * Детали:
 * - displayName предназначен для пользовательского интерфейса.
 * - Если не знаешь/не хочешь указывать - используй UNSPECIFIED
 */
public enum ProfileSex {
    /**
     * UNSPECIFIED is declared first, so it has ordinal 0 and leads getEntries(). Keep it first
     * when adding values.
     */
    UNSPECIFIED("Не указан"),
    MALE("Мужской"),
    FEMALE("Женский");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String displayName;

    ProfileSex(String displayName) {
        this.displayName = displayName;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public static EnumEntries getEntries() {
        return entries;
    }
}

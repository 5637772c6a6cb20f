/*
 * Pairs each of two avatar genders with a Russian display name and a short folder name. Both are
 * fixed per constant and read through getters, and getEntries returns the cached entries list.
 */
package com.tordabex.name.data;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * Пол аватара.
 *
 * Детали:
 * - folderName задаёт имя папки с изображениями аватаров этого пола
 */
public enum AvatarGender {
    MALE("Мужской", "m"),
    FEMALE("Женский", "w");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String displayName;
    /**
     * Holds only one letter per constant, m or w, so code that builds paths must not expect a full
     * word.
     */
    private final String folderName;

    AvatarGender(String displayName, String folderName) {
        this.displayName = displayName;
        this.folderName = folderName;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getFolderName() {
        return folderName;
    }

    public static EnumEntries getEntries() {
        return entries;
    }
}

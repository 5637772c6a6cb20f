/*
 * Pairs each of two avatar styles with a Russian display name and a lowercase folder name. Both
 * are fixed per constant and read through getters, and getEntries returns the cached entries list.
 */
package com.tordabex.name.data;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * Описание стиля для аватаров пользователя
 *
 * Детали:
 * - folderName задаёт имя папки с изображениями аватаров этого стиля
 */
public enum AvatarStyle {
    PIXEL("Пиксельный", "pixel"),
    DOTA("Фэнтези", "dota");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String displayName;
    /**
     * For both constants the folder name is the constant's name in lowercase, such as PIXEL to
     * pixel.
     */
    private final String folderName;

    AvatarStyle(String displayName, String folderName) {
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

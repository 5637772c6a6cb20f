package com.tordabex.name.data;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * Статус взаимодействия между двумя сущностями (пользователями)
 * Определяет текущее состояние отношений в социальной сети.
 * Используется для отображения статуса связей между пользователями в интерфейсе.
 */

public enum FriendStatus {
    /**
     * Declaration order fixes ordinal(). Add new states at the end so existing ordinals stay
     * unchanged.
     */
    PENDING, // Заявка на вступление в друзья
    ACCEPTED, // Пользователь добавлен в друзья
    BLOCKED; // Пользователь является заблокирован

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}

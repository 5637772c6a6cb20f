/*
 * Lists four kinds of assistant message; getEntries returns one cached Kotlin EnumEntries list
 * built once from values().
 */
package com.tordabex.name.ai;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * Типы сообщений AI ассистента - PUBLIC API
 */
public enum MessageType {
    MOTIVATION, WARNING, ADVICE, CELEBRATION;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}

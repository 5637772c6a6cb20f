package com.tordabex.name.ai;

import coil.decode.DecodeUtils;

import kotlin.enums.EnumEntries;

/**
 * Типы сообщений AI ассистента - PUBLIC API
 */
public enum MessageType {
    /**
     * Declaration order fixes ordinal() and the order that getEntries() returns.
     */
    MOTIVATION, WARNING, ADVICE, CELEBRATION;

    private static final EnumEntries entries = DecodeUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}

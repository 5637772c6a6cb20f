/*
 * Enumerates the four actions an item card can offer. Each carries a fixed Russian button label,
 * read through getLabel. The entries list is built once at class load.
 */
package com.tordabex.name.rewards;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ItemCardAction {
    READ("Читать"),
    EQUIP("Надеть"),
    ALREADY_EQUIPPED("Уже в профиле"),
    INVENTORY("В инвентарь");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;

    ItemCardAction(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

package com.tordabex.name.screens.inventory;

import kotlin.enums.EnumEntriesKt;

import com.tordabex.name.images.ArtRegistry;

import kotlin.enums.EnumEntries;

/**
 * Сегмент инвентаря по типу предмета в базе ({@code LORE}, {@code QUEST},
 * {@code COSMETIC}). Подпись берём из {@link ArtRegistry}.
 */
public enum InventoryTab {
    LORE("LORE"),
    QUEST("QUEST"),
    COSMETIC("COSMETIC");

    private static final EnumEntries<InventoryTab> entries = EnumEntriesKt.enumEntries(values());
    public static final InventoryTabCompanion Companion = new InventoryTabCompanion();

    /**
     * Each itemType string equals its constant's name. getLabel passes the string, not the name,
     * so keep both in step when renaming.
     */
    InventoryTab(String itemType) {
        this.itemType = itemType;
    }

    private final String itemType;

    public final String getItemType() {
        return this.itemType;
    }

    public final String getLabel() {
        return ArtRegistry.INSTANCE.itemTypePluralLabel(this.itemType);
    }

    public static EnumEntries getEntries() {
        return entries;
    }
}

package com.tordabex.name.domain.model

import java.time.Instant

/**
 * An item held in the user's inventory. [itemType] tells what kind of item it is:
 *
 *  - **COSMETIC**: carries a [cosmeticType] and a [style].
 *  - **LORE**: [text] holds the body, [readAt] whether it has been read.
 *
 * The classification getters are derived from [itemType].
 */
data class InventoryItem(
    val itemId: String,
    val name: String,
    val itemType: String,
    val cosmeticType: String? = null,
    val rarity: String = "COMMON",
    val collectionId: String? = null,
    val sortOrder: Int = 0,
    val text: String = "",
    val sourceHint: String = "",
    val iconUrl: String = "",
    val iconKey: String = "",
    val assetUrl: String = "",
    val style: CosmeticStyle = CosmeticStyle.EMPTY,
    val quantity: Int = 1,
    val acquiredAt: Instant? = null,
    val sourceKind: String? = null,
    val sourceRef: String? = null,
    val sourceTitle: String? = null,
    val readAt: Instant? = null,
    val equippedSlot: String? = null,
) {
    // ── Type-specific facets ──────────────────────────────────────────────
    val isCosmetic: Boolean get() = itemType.equals("COSMETIC", ignoreCase = true)
    /**
     * Matching ignores case, so "lore" counts; a type that is neither value leaves both flags
     * false.
     */
    val isLore: Boolean get() = itemType.equals("LORE", ignoreCase = true)

    /** True while [readAt] is unset. */
    val isNew: Boolean get() = readAt == null

    /**
     * Returns this item as a [Cosmetic], or null when it is not a cosmetic or its
     * [cosmeticType] is missing or blank.
     */
    fun asCosmetic(): Cosmetic? {
        // The type is uppercased before the check, so "hat" becomes "HAT"; a null, empty or
        // whitespace-only value, or a non-cosmetic item, returns null.
        val type = cosmeticType?.uppercase()?.takeIf { isCosmetic && !it.isBlank() }
            ?: return null
        // The item's itemId becomes the cosmetic's itemId; quantity, collection, source and read or
        // equip state are not carried over.
        return Cosmetic(
            itemId = itemId,
            name = name,
            cosmeticType = type,
            rarity = rarity,
            iconUrl = iconUrl,
            iconKey = iconKey,
            assetUrl = assetUrl,
            style = style,
        )
    }
}

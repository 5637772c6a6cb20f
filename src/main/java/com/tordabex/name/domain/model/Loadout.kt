/*
 * Models the equipped cosmetics by slot as an immutable value: withPreview returns a copy with one
 * cosmetic placed by its uppercased type, and without removes an item id from every slot.
 */
package com.tordabex.name.domain.model

/**
 * Набор активной косметики — рамка, титул, фон и до трёх бейджей.
 */
data class Loadout(
    val frame: Cosmetic? = null,
    val title: Cosmetic? = null,
    val background: Cosmetic? = null,
    val badges: List<Cosmetic> = emptyList(),
) {
    companion object {
        const val MAX_BADGES = 3
        /**
         * Shared instance with every slot empty, for which isEmpty is true.
         */
        val EMPTY = Loadout()
    }

    val isEmpty: Boolean
        get() = frame == null && title == null && background == null && badges.isEmpty()

    /** Лоадаут с применённым PREVIEW скина. */
    fun withPreview(cosmetic: Cosmetic): Loadout = when (cosmetic.cosmeticType.uppercase()) {
        "FRAME" -> copy(frame = cosmetic)
        "TITLE" -> copy(title = cosmetic)
        "BACKGROUND" -> copy(background = cosmetic)
        "BADGE" -> when {
            // A badge already present by itemId leaves the loadout unchanged, so duplicates never
            // appear.
            badges.any { it.itemId == cosmetic.itemId } -> this
            // Below the cap the badge is appended; at the cap the last badge is replaced, so
            // previewing D on A,B,C gives A,B,D.
            badges.size < MAX_BADGES -> copy(badges = badges + cosmetic)
            else -> copy(badges = badges.take(MAX_BADGES - 1) + cosmetic)
        }
        else -> this
    }

    /** Убирает предмет с данным itemId из всех слотов. */
    fun without(itemId: String): Loadout = copy(
        frame = frame?.takeUnless { it.itemId == itemId },
        title = title?.takeUnless { it.itemId == itemId },
        background = background?.takeUnless { it.itemId == itemId },
        badges = badges.filterNot { it.itemId == itemId },
    )
}

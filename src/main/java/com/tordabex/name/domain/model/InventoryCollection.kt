/*
 * Holds one collection's owned and total counts, overall and per item type, and returns the
 * owned/total pair for a type name; lore counts are always set, while quest and cosmetic counts
 * may be absent.
 */
package com.tordabex.name.domain.model

data class InventoryCollection(
    val id: String,
    val title: String,
    val owned: Int,
    val total: Int,
    val ownedLore: Int,
    val totalLore: Int,
    val ownedQuest: Int? = null,
    val totalQuest: Int? = null,
    val ownedCosmetic: Int? = null,
    val totalCosmetic: Int? = null
) {
    fun countsFor(itemType: String): Pair<Int, Int>? {
        // Matching ignores case, so "quest" hits QUEST; unknown types give null.
        return when (itemType.uppercase()) {
            "LORE" -> ownedLore to totalLore
            "QUEST" -> {
                // Locals allow smart casts; ownedQuest=3 with totalQuest=null yields null.
                val owned = ownedQuest
                val total = totalQuest
                if (owned != null && total != null) owned to total else null
            }
            "COSMETIC" -> {
                val owned = ownedCosmetic
                val total = totalCosmetic
                if (owned != null && total != null) owned to total else null
            }
            else -> null
        }
    }
}

/*
 * Defines the Room table row for one item a user owns, indexed on userId and on userId plus
 * itemType so lookups by user, or by user and type, can use an index.
 */
package com.tordabex.name.database.entities

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Item owned by a user.
 */
@Entity(
    tableName = "inventory_items",
    indices = [Index(value = ["userId"]), Index(value = ["userId", "itemType"])]
)
/**
 * Most fields have defaults so a row can be built from partial data. updatedAt is stamped when the
 * instance is built, and copy() keeps the old stamp unless it is passed explicitly.
 */
data class InventoryItemEntity(
    @PrimaryKey val id: String,

    val userId: String,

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

    val styleJson: String? = null,

    val quantity: Int = 1,

    val acquiredAt: Long = 0L,

    val sourceKind: String? = null,

    val sourceRef: String? = null,

    val sourceTitle: String? = null,

    val readAt: Long? = null,

    val equippedSlot: String? = null,

    /** Epoch millis; defaults to the time the object is created. */
    val updatedAt: Long = System.currentTimeMillis(),
) {
    /**
     * For example, userId "u1" and itemId "sword" give "u1:sword". The constructor does not check
     * that id matches this form.
     */
    companion object {
        /** Composite row id of the form `userId:itemId`. */
        fun rowId(userId: String, itemId: String): String = "$userId:$itemId"
    }
}

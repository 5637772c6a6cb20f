/*
 * Declares Room queries over one user's inventory_items rows: ordered reads, an unread-count flow,
 * REPLACE inserts, and updates of equippedSlot and readAt. The default methods chain these
 * queries, and @Transaction runs each chain as one unit, so readers see either the old state or
 * the new one, not a half-done one.
 */
package com.tordabex.name.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.tordabex.name.database.entities.InventoryItemEntity
import kotlinx.coroutines.flow.Flow

/**
 * Declares the queries on the user's inventory_items. equippedSlot names the slot an item is
 * worn in; readAt stays NULL until the item was seen.
 */
@Dao
public interface InventoryDao {
    /**
     * sortOrder decides first; among rows with equal sortOrder, the most recently acquired item
     * comes first.
     */
    @Query("SELECT * FROM inventory_items WHERE userId = :userId ORDER BY sortOrder ASC, acquiredAt DESC")
    fun observeItems(userId: String): Flow<List<InventoryItemEntity>>

    @Query("SELECT * FROM inventory_items WHERE userId = :userId ORDER BY sortOrder ASC, acquiredAt DESC")
    suspend fun getItems(userId: String): List<InventoryItemEntity>

    /**
     * LIMIT 1 with a nullable return gives null when the user has no such item.
     */
    @Query("SELECT * FROM inventory_items WHERE userId = :userId AND itemId = :itemId LIMIT 1")
    suspend fun getItem(userId: String, itemId: String): InventoryItemEntity?

    @Query("SELECT COUNT(*) FROM inventory_items WHERE userId = :userId AND readAt IS NULL")
    fun observeNewItemCount(userId: String): Flow<Int>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(item: InventoryItemEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(items: List<InventoryItemEntity>)

    @Query("DELETE FROM inventory_items WHERE userId = :userId")
    suspend fun deleteAll(userId: String)

    @Query("UPDATE inventory_items SET equippedSlot = NULL WHERE userId = :userId AND equippedSlot = :slot")
    suspend fun clearSlot(userId: String, slot: String)

    @Query("UPDATE inventory_items SET equippedSlot = NULL WHERE userId = :userId AND equippedSlot IS NOT NULL")
    suspend fun clearEquipped(userId: String)

    /**
     * Parameters are slot, userId, itemId, unlike clearSlot's userId, slot order, so callers must
     * pass them positionally in this order.
     */
    @Query("UPDATE inventory_items SET equippedSlot = :slot WHERE userId = :userId AND itemId = :itemId")
    suspend fun assignSlot(slot: String, userId: String, itemId: String)

    /** Rows already read keep their first read time. */
    @Query("UPDATE inventory_items SET readAt = :at WHERE userId = :userId AND itemId IN (:itemIds) AND readAt IS NULL")
    suspend fun markRead(itemIds: List<String>, at: Long, userId: String)

    @Transaction
    suspend fun replaceAll(userId: String, items: List<InventoryItemEntity>) {
        deleteAll(userId)
        insert(items)
    }

    /** One item a slot: whatever wore [slot] before is taken off. */
    @Transaction
    suspend fun setEquipped(userId: String, slot: String, itemId: String) {
        // Clearing before assigning matters: the other order would also unset the item just placed
        // in the slot.
        clearSlot(userId, slot)
        assignSlot(slot, userId, itemId)
    }

    /** The slots become exactly [equipped] (slot to itemId). */
    @Transaction
    suspend fun replaceEquipped(userId: String, equipped: Map<String, String>) {
        // Clearing all slots first makes any slot missing from equipped end up empty. If two slots
        // map to the same itemId, the later entry wins, because assignSlot overwrites that row's
        // single slot.
        clearEquipped(userId)
        for ((slot, itemId) in equipped) {
            assignSlot(slot, userId, itemId)
        }
    }

    /**
     * Reorders the arguments into markRead's order; rows that already have readAt set are left as
     * they are.
     */
    suspend fun markReadIfUnread(userId: String, itemIds: List<String>, at: Long) = markRead(itemIds, at, userId)
}

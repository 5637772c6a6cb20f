/*
 * Declares Room access to the friends table, keyed by the owning userId and a relation string.
 * Reads are ordered by listPosition. The replace methods delete every row of one or two relations
 * and insert the new list within one transaction, so an observe Flow emits the old set or the new
 * one, not an empty set in between. The default methods without a query only forward to these
 * queries under other names.
 */
package com.tordabex.name.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.tordabex.name.database.entities.FriendEntity
import kotlinx.coroutines.flow.Flow

/**
 * The friends table holds friends and both directions of pending requests, told apart by
 * relation (FriendEntity.RELATION_*).
 */
@Dao
interface FriendDao {
    @Query("SELECT * FROM friends WHERE userId = :userId AND relation = :relation ORDER BY listPosition ASC")
    fun observe(userId: String, relation: String): Flow<List<FriendEntity>>

    @Query("SELECT * FROM friends WHERE userId = :userId AND relation = :relation ORDER BY listPosition ASC")
    suspend fun get(userId: String, relation: String): List<FriendEntity>

    /**
     * Matches the literal 'INCOMING' rather than the RELATION_INCOMING constant.
     */
    @Query("SELECT COUNT(*) FROM friends WHERE userId = :userId AND relation = 'INCOMING'")
    fun observeIncomingRequestCount(userId: String): Flow<Int>

    /**
     * REPLACE works on the primary key alone, so a row with an existing id is overwritten even if
     * it was stored under another relation. upsertRequests behaves the same way.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertFriends(friends: List<FriendEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertRequests(requests: List<FriendEntity>)

    @Query("DELETE FROM friends WHERE id = :id")
    suspend fun delete(id: String)

    @Query("DELETE FROM friends WHERE userId = :userId AND relation = :relation")
    suspend fun deleteRelation(userId: String, relation: String)

    @Query("DELETE FROM friends WHERE userId = :userId")
    suspend fun deleteUserFriends(userId: String)

    fun observeFriends(userId: String): Flow<List<FriendEntity>> =
        observe(userId, FriendEntity.RELATION_FRIEND)

    suspend fun deleteByUser(userId: String, relation: String) = deleteRelation(userId, relation)

    suspend fun clearFor(userId: String) = deleteUserFriends(userId)

    suspend fun deleteFriendsForUser(userId: String) = deleteUserFriends(userId)

    /** The user's friend rows become exactly [friends]; request rows stay. */
    @Transaction
    suspend fun replaceAll(userId: String, friends: List<FriendEntity>) {
        // Deleting first drops friends that are missing from the new list. An empty list leaves
        // the user with no friend rows.
        deleteRelation(userId, FriendEntity.RELATION_FRIEND)
        upsertFriends(friends)
    }

    @Transaction
    suspend fun replaceFriends(userId: String, friends: List<FriendEntity>) = replaceAll(userId, friends)

    /** Both request directions become exactly [incoming] and [outgoing]; friend rows stay. */
    @Transaction
    suspend fun replaceRequests(userId: String, incoming: List<FriendEntity>, outgoing: List<FriendEntity>) {
        deleteRelation(userId, FriendEntity.RELATION_INCOMING)
        deleteRelation(userId, FriendEntity.RELATION_OUTGOING)
        // Both lists are written in one insert. An id present in both ends up as the outgoing row,
        // because REPLACE keeps the later one.
        upsertRequests(incoming + outgoing)
    }
}

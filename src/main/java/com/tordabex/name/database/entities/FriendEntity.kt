package com.tordabex.name.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Friend list row. Three relations live in one table:
 *  - [RELATION_FRIEND]   accepted friend
 *  - [RELATION_INCOMING] pending request sent to the current user
 *  - [RELATION_OUTGOING] pending request sent by the current user
 *
 * The synthetic [id] is built by [friendRowId] (f:{otherUserId}) for friends and by
 * [requestRowId] (r:{requestId}) for requests.
 */
@Entity(
    tableName = "friends",
    indices = [Index(value = ["userId"]), Index(value = ["userId", "relation"])]
)
/**
 * updatedAt defaults to the wall-clock millis when the object is built, not when it is inserted.
 */
data class FriendEntity(
    @PrimaryKey val id: String,
    val userId: String,
    val otherUserId: String,
    val relation: String,
    val requestId: String? = null,
    val friendshipId: String? = null,
    val username: String,
    val characterClass: String? = null,
    val level: Int? = null,
    val totalXp: Int? = null,
    val weekXp: Int? = null,
    val friendsSince: String? = null,
    val lastSeenDay: String? = null,
    val cosmeticsJson: String? = null,
    val source: String? = null,
    val createdDate: String? = null,
    @ColumnInfo(defaultValue = "0")
    val listPosition: Int = 0,
    val updatedAt: Long = System.currentTimeMillis()
) {
    companion object {
        const val RELATION_FRIEND = "FRIEND"
        const val RELATION_INCOMING = "INCOMING"
        const val RELATION_OUTGOING = "OUTGOING"

        /**
         * The prefixes keep both key spaces apart in one primary key: user "42" gives "f:42" and
         * request "42" gives "r:42". userId is not part of the key, so the table holds one friend
         * row per other user.
         */
        fun friendRowId(otherUserId: String): String = "f:$otherUserId"
        fun requestRowId(requestId: String): String = "r:$requestId"
    }
}

package com.tordabex.name.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * An ack that couldn't be sent yet.
 */
@Entity(tableName = "pending_acks", indices = [Index(value = ["userId", "kind"])])
data class PendingAckEntity(
    @PrimaryKey val id: String,

    val userId: String,

    val kind: String,

    /** The thing being acked. */
    val ref: String,

    val createdAt: Long,
    @ColumnInfo(defaultValue = "0")
    val attempts: Int = 0,
) {
    /**
     * Repeats of the same user, kind and ref get one id, e.g. "u1:read:42".
     */
    companion object {
        /** Composite row id of the form `userId:kind:ref`. */
        fun rowId(userId: String, kind: String, ref: String): String = "$userId:$kind:$ref"
    }
}

/*
 * Room table row for one recorded activity of a user, holding its logged inputs next to sync
 * bookkeeping and values filled in after syncing.
 */
package com.tordabex.name.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * userId must match an existing user uid, and deleting that user deletes its activities; the
 * indices speed lookups by time and by user.
 */
@Entity(tableName = "activities",
    foreignKeys = [ForeignKey(UserEntity::class, ["uid"], ["userId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("timestamp"), Index("userId")])
/**
 * timestamp defaults to when the object is built, and syncAttempts also carries an SQL default of
 * 0 for rows written without that column.
 */
data class ActivityEntity(
    @PrimaryKey val id: String,
    val userId: String,
    val activityType: String = "WALKING",
    val durationMin: Int = 0,
    val repetitions: Int = 0,
    val rpe: Int = 0,
    val timestamp: Long = System.currentTimeMillis(),
    val source: String = "manual",
    val notes: String = "",
    val verifiedByDevice: Boolean = false,
    val syncStatus: String = "PENDING",
    @ColumnInfo(defaultValue = "0")
    val syncAttempts: Int = 0,
    val lastSyncAttemptAt: Long? = null,
    val earnedXp: Int = 0,
    val penaltyReason: String? = null,
    val serverActivityId: String? = null,
    val isSynced: Boolean = false,
    val durationSec: Int? = null,
    val previewXp: Int? = null,
    val previewEnergy: Int? = null
)

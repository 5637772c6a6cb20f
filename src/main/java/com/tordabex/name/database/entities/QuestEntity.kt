package com.tordabex.name.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Entity representing a quest in the local database.
 */
@Entity(
    tableName = "quests",
    indices = [
        Index(value = ["userId"]),
        Index(value = ["status"]),
        Index(value = ["userId", "eventId"])
    ]
)
/**
 * Room stores each instance as a row of "quests" keyed by id, with separate indexes on userId and
 * status for lookups by those columns. createdAt defaults to the wall-clock time when an instance
 * is built, while copy() keeps the existing value. The default timerDurationMs is 5 × 60 × 60 ×
 * 1000 = 18,000,000 ms, which is five hours. The JSON array fields default to "[]", but the
 * nullable JSON fields default to null.
 */
data class QuestEntity(
    @PrimaryKey
    @ColumnInfo(name = "questId")
    val id: String,
    val userId: String,
    val title: String = "",
    val description: String = "",
    val type: String = "DAILY",

    val status: String = "AVAILABLE",
    @ColumnInfo(name = "rewardXp")
    val xpReward: Int = 0,
    val coinReward: Int = 0,
    val difficulty: Int = 1,
    val category: String = "FITNESS",
    @ColumnInfo(name = "requirements")
    val requirementsJson: String = "[]",
    @ColumnInfo(name = "target")
    val maxProgress: Int = 1,
    val progress: Int = 0,
    val createdAt: Long = System.currentTimeMillis(),
    val startedAt: Long? = null,
    val completedAt: Long? = null,
    val expiresAt: Long? = null,
    val iconResource: String = "",
    @ColumnInfo(name = "tags")
    val tagsJson: String = "[]",
    @ColumnInfo(name = "requiredAction")
    val legacyRequiredAction: String = "",
    @ColumnInfo(name = "completed")
    val legacyCompleted: Boolean = false,
    val isSynced: Boolean = false,
    val serverQuestId: String? = null,
    val timerStartedAt: Long? = null,
    val timerDurationMs: Long = 5 * 60 * 60 * 1000L,
    val isTimerActive: Boolean = false,
    // Server-provided type and category; empty by default.
    @ColumnInfo(defaultValue = "''")
    val serverType: String = "",
    @ColumnInfo(defaultValue = "''")
    val serverCategory: String = "",

    // Content fields mirrored from the server payload.
    val templateId: String? = null,
    @ColumnInfo(defaultValue = "'activity'")
    val kind: String = "activity",
    @ColumnInfo(defaultValue = "'count'")
    val unit: String = "count",
    val chapterJson: String? = null,          // JSON of the chapter block
    val eventId: String? = null,
    @ColumnInfo(defaultValue = "0")
    val sortOrder: Int = 0,
    // Ordering key for the quest list.
    @ColumnInfo(defaultValue = "0")
    val listPosition: Int = 0,

    // Automation intent mirrored from the server payload; claimUntil bounds the claim window.
    @ColumnInfo(defaultValue = "0")
    val autoClaim: Boolean = false,
    val claimUntil: Long? = null,

    // Rich quest content mirrored from the server payload, stored as JSON blobs.
    @ColumnInfo(defaultValue = "''")
    val summary: String = "",
    val hint: String? = null,
    @ColumnInfo(defaultValue = "'[]'")
    val briefingJson: String = "[]",         // JSON array
    @ColumnInfo(defaultValue = "'[]'")
    val completionJson: String = "[]",       // JSON array
    @ColumnInfo(defaultValue = "'[]'")
    val rewardItemsJson: String = "[]",      // JSON array
    val journeyJson: String? = null,
    val ctaJson: String? = null,
    // Raw requirements JSON, kept separately from requirementsJson.
    val requirementsRawJson: String? = null,
    // Snapshot of the detail-relevant payload fields.
    val storyPayloadJson: String? = null
)

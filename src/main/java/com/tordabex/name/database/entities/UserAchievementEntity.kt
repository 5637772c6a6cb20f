package com.tordabex.name.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An achievement of one user as the server last reported it, with its local "new" flag. The
 * columns follow UserAchievementDao_Impl; the defaults are those the 17→18 and 20→21 migrations
 * give the columns they add.
 */
@Entity(tableName = "user_achievements")
data class UserAchievementEntity(
    @PrimaryKey val id: String,
    val userId: String,
    val achievementId: String,
    val progress: Int = 0,
    @ColumnInfo(defaultValue = "1")
    val target: Int = 1,
    val isUnlocked: Boolean = false,
    val unlockedAt: Long? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val title: String = "",
    val description: String = "",
    val rarity: String = "COMMON",
    @ColumnInfo(name = "icon_url")
    val iconUrl: String = "",
    @ColumnInfo(name = "xp_reward")
    val xpReward: Int = 0,
    @ColumnInfo(defaultValue = "'GENERAL'")
    val category: String = "GENERAL",
    @ColumnInfo(defaultValue = "1000")
    val sortOrder: Int = 1000,
    @ColumnInfo(defaultValue = "0")
    val isHidden: Boolean = false,
    @ColumnInfo(defaultValue = "''")
    val flavorText: String = "",
    @ColumnInfo(defaultValue = "''")
    val iconKey: String = "",
    val rarityPercent: Double? = null,
    @ColumnInfo(defaultValue = "0")
    val isNew: Boolean = false,
    val unlockSource: String? = null,
    val rewardJson: String? = null
)

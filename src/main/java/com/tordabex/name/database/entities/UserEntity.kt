/*
 * Defines the Room row for the users table, holding one account's profile, avatar and theme
 * choices, XP and level progress, six stats, body measurements, daily energy and activity
 * counters, timestamps and sync state, with Kotlin defaults that describe a new account.
 */
package com.tordabex.name.database.entities

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The uid primary key allows at most one row per user. Only classSelected declares an SQLite
 * column default (0, read as false) for rows written without that column; the other defaults apply
 * only when the object is built in Kotlin. createdAt and lastActiveAt take the clock time at
 * construction.
 */
@Entity(tableName = "users")
@Keep
data class UserEntity(
    @PrimaryKey val uid: String,
    val email: String = "",
    val username: String = "",
    val avatarClass: String = "NOT_SELECTED",
    val avatarStyle: String = "PIXEL",
    val avatarGender: String = "MALE",
    val avatarLevel: Int = 1,
    val themeMode: String = "SYSTEM",
    val totalXp: Int = 0,
    val level: Int = 1,
    val honestyScore: Double = 1.0,
    val strengthStat: Int = 0,
    val enduranceStat: Int = 0,
    val flexibilityStat: Int = 0,
    val focusStat: Int = 0,
    val empathyStat: Int = 0,
    val agilityStat: Int = 0,
    val age: Int? = null,
    val sex: String = "UNSPECIFIED",
    val weightKg: Double? = null,
    val heightCm: Double? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val lastActiveAt: Long = System.currentTimeMillis(),
    val isOnline: Boolean = false,
    val lastSyncAt: Long = 0,
    val avatarSelected: Boolean = false,
    val consecutiveDays: Int = 0,
    val dailyXpAccumulated: Int = 0,
    val dailyXpCap: Int = 2000,
    val activitiesToday: Int = 0,
    val xpForNextLevel: Int = 100,
    // Energy fields
    val energyMax: Int? = null,
    val energySpentToday: Int? = null,
    val energyRemaining: Int? = null,
    val energyResetsAt: Long? = null,
    val energyUpdatedAt: Long? = null,
    // Class system flag
    @ColumnInfo(defaultValue = "0")
    val classSelected: Boolean = false,
    // Cosmetics as JSON (null = none)
    val cosmeticsJson: String? = null,
    // Time zone ID
    val timeZone: String? = null
)

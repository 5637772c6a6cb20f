/*
 * Declares Room access to the users table. Reads come as a Flow or as one-shot calls that return
 * null when no row has the uid, and the single-column selects avoid loading the whole entity.
 * Writes either replace the whole row (insertUser deletes and reinserts, updateUser matches by
 * primary key) or UPDATE a fixed set of columns. The default methods at the end only forward to
 * one of those updates, some with their parameters in another order.
 */
package com.tordabex.name.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.tordabex.name.database.entities.UserEntity
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user's row in users, keyed by uid. The single-column updates leave every other
 * column as stored.
 */
@Dao
interface UserDao {
    /**
     * Emits null while no row has this uid, then the current row after each write to users.
     */
    @Query("SELECT * FROM users WHERE uid = :userId")
    fun getUserFlow(userId: String): Flow<UserEntity?>

    @Query("SELECT * FROM users WHERE uid = :userId")
    suspend fun getUser(userId: String): UserEntity?

    /** Null when there is no row; true when age, weight and height are all stored. */
    @Query("SELECT age IS NOT NULL AND weightKg IS NOT NULL AND heightCm IS NOT NULL FROM users WHERE uid = :userId")
    suspend fun hasCompleteBodyMetrics(userId: String): Boolean?

    @Query("SELECT themeMode FROM users WHERE uid = :userId")
    suspend fun getThemeMode(userId: String): String?

    @Query("SELECT level FROM users WHERE uid = :userId")
    suspend fun getLevel(userId: String): Int?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUser(user: UserEntity)

    /**
     * Matches on the entity's primary key. If no row matches, nothing is written and no row is
     * inserted.
     */
    @Update
    suspend fun updateUser(user: UserEntity)

    @Query("DELETE FROM users WHERE uid = :uid")
    suspend fun deleteByUid(uid: String)

    /** A null [itemIdsJson] clears the loadout. */
    @Query("UPDATE users SET cosmeticsJson = :itemIdsJson WHERE uid = :userId")
    suspend fun updateLoadout(userId: String, itemIdsJson: String?)

    /**
     * themeMode comes before userId here.
     */
    @Query("UPDATE users SET themeMode = :themeMode WHERE uid = :userId")
    suspend fun updateThemeMode(themeMode: String, userId: String)

    /**
     * The nickname is stored in the username column.
     */
    @Query("UPDATE users SET username = :nickname WHERE uid = :uid")
    suspend fun updateNickname(uid: String, nickname: String)

    @Query("UPDATE users SET timeZone = :timeZone WHERE uid = :userId")
    suspend fun updateTimeZone(userId: String, timeZone: String?)

    /**
     * Only classSelected changes. avatarSelected is a separate column, written by updateUserAvatar
     * and updateServerProfile.
     */
    @Query("UPDATE users SET classSelected = :selected WHERE uid = :userId")
    suspend fun setClassSelected(userId: String, selected: Boolean)

    /**
     * All five avatar columns are set at once, so the caller must pass the current value of any
     * column it does not mean to change.
     */
    @Query("UPDATE users SET avatarClass = :avatarClass, avatarStyle = :avatarStyle, avatarGender = :avatarGender, avatarLevel = :avatarLevel, avatarSelected = :avatarSelected WHERE uid = :uid")
    suspend fun updateUserAvatar(uid: String, avatarClass: String, avatarStyle: String, avatarGender: String, avatarLevel: Int, avatarSelected: Boolean)

    /**
     * A null age, weight or height stores NULL, after which hasCompleteBodyMetrics returns false.
     * sex is always required.
     */
    @Query("UPDATE users SET age = :age, sex = :sex, weightKg = :weightKg, heightCm = :heightCm WHERE uid = :userId")
    suspend fun updateBodyMetrics(age: Int?, sex: String, weightKg: Double?, heightCm: Double?, userId: String)

    /** Also marks the user online. */
    @Query("UPDATE users SET username = :username, avatarClass = :avatarClass, avatarSelected = :avatarSelected, totalXp = :totalXp, level = :level, xpForNextLevel = :xpForNextLevel, strengthStat = :strength, enduranceStat = :endurance, flexibilityStat = :flexibility, focusStat = :focus, agilityStat = :agility, dailyXpAccumulated = :dailyXpAccumulated, dailyXpCap = :dailyXpCap, activitiesToday = :activitiesToday, lastActiveAt = :lastActiveAt, lastSyncAt = :lastSyncAt, isOnline = 1 WHERE uid = :userId")
    suspend fun updateServerProfile(
        username: String,
        avatarClass: String,
        avatarSelected: Boolean,
        totalXp: Int,
        level: Int,
        xpForNextLevel: Int,
        strength: Int,
        endurance: Int,
        flexibility: Int,
        focus: Int,
        agility: Int,
        dailyXpAccumulated: Int,
        dailyXpCap: Int,
        activitiesToday: Int,
        lastActiveAt: Long,
        lastSyncAt: Long,
        userId: String,
    )

    /** Also resets consecutiveDays to 0. */
    @Query("UPDATE users SET totalXp = :newXp, level = :newLevel, xpForNextLevel = :xpForNextLevel, consecutiveDays = 0 WHERE uid = :userId")
    suspend fun updateUserXpAndLevel(newXp: Int, newLevel: Int, xpForNextLevel: Int, userId: String)

    /**
     * Arguments run strength, endurance, flexibility, focus, agility, then uid.
     */
    @Query("UPDATE users SET strengthStat = :strengthStat, enduranceStat = :enduranceStat, flexibilityStat = :flexibilityStat, focusStat = :focusStat, agilityStat = :agilityStat WHERE uid = :uid")
    suspend fun updateUserStats(strengthStat: Int, enduranceStat: Int, flexibilityStat: Int, focusStat: Int, agilityStat: Int, uid: String)

    /**
     * level is also written by updateUserXpAndLevel and updateServerProfile, and whichever runs
     * last decides the stored value.
     */
    @Query("UPDATE users SET consecutiveDays = :consecutiveDays, honestyScore = :honestyScore, level = :level WHERE uid = :uid")
    suspend fun updateUserCounters(consecutiveDays: Int, honestyScore: Int, level: Int, uid: String)

    /**
     * Writes only the three daily counters and leaves totalXp and level as stored.
     */
    @Query("UPDATE users SET dailyXpAccumulated = :dailyXpAccumulated, dailyXpCap = :dailyXpCap, activitiesToday = :activitiesToday WHERE uid = :uid")
    suspend fun updateDailyLimits(dailyXpAccumulated: Int, dailyXpCap: Int, activitiesToday: Int, uid: String)

    /**
     * remaining is stored as passed, not computed. For example, with max 100 and spent 30, the
     * caller must pass 70 for the three columns to agree.
     */
    @Query("UPDATE users SET energyMax = :max, energySpentToday = :spent, energyRemaining = :remaining, energyResetsAt = :resetsAt, energyUpdatedAt = :updatedAt WHERE uid = :userId")
    suspend fun updateEnergy(max: Int, spent: Int, remaining: Int, resetsAt: Long?, updatedAt: Long, userId: String)

    /**
     * Only lastSyncAt changes.
     */
    @Query("UPDATE users SET lastSyncAt = :timestamp WHERE uid = :uid")
    suspend fun updateLastSyncTime(uid: String, timestamp: Long)

    /**
     * Same Flow as getUserFlow.
     */
    fun observe(uid: String): Flow<UserEntity?> = getUserFlow(uid)

    suspend fun upsertUser(user: UserEntity) = insertUser(user)

    /**
     * Both this and updateCosmeticsColumn forward to updateLoadout, so the JSON lands in
     * cosmeticsJson.
     */
    suspend fun updateCosmetics(userId: String, cosmeticsJson: String?) = updateLoadout(userId, cosmeticsJson)

    suspend fun updateCosmeticsColumn(userId: String, cosmeticsJson: String?) = updateLoadout(userId, cosmeticsJson)

    suspend fun updateTimeZoneLive(userId: String, timeZone: String?) = updateTimeZone(userId, timeZone)

    /**
     * Parameters are zone then uid, the reverse of updateTimeZoneLive.
     */
    suspend fun zoneUpdate(zone: String?, uid: String) = updateTimeZone(uid, zone)

    suspend fun updateClassSelected(userId: String, selected: Boolean) = setClassSelected(userId, selected)

    suspend fun updateUserClassSelection(userId: String, selected: Boolean) = setClassSelected(userId, selected)

    /**
     * Forwards to setClassSelected, so it writes classSelected and leaves the avatarSelected
     * column as stored.
     */
    suspend fun updateAvatarSelected(userId: String, selected: Boolean) = setClassSelected(userId, selected)

    /**
     * Parameters are selected then uid.
     */
    suspend fun selectionUpdate(selected: Boolean, uid: String) = setClassSelected(uid, selected)

    suspend fun updateBodyMetricsFields(uid: String, age: Int?, sex: String, weightKg: Double?, heightCm: Double?) =
        updateBodyMetrics(age, sex, weightKg, heightCm, uid)

    /**
     * Forwards to updateUserXpAndLevel, so it also resets consecutiveDays.
     */
    suspend fun updateUserProgress(totalXp: Int, level: Int, xpForNextLevel: Int, uid: String) =
        updateUserXpAndLevel(totalXp, level, xpForNextLevel, uid)

    /**
     * fetchedAt is stored as energyUpdatedAt. A null resetsAtMillis stores NULL.
     */
    suspend fun energyUpdate(maxEnergy: Int, spentToday: Int, remaining: Int, resetsAtMillis: Long?, fetchedAt: Long, uid: String) =
        updateEnergy(maxEnergy, spentToday, remaining, resetsAtMillis, fetchedAt, uid)

    /**
     * Forwards to updateServerProfile in the same argument order, so it also sets isOnline.
     */
    suspend fun updateServerFields(
        username: String,
        avatarClass: String,
        avatarSelected: Boolean,
        totalXp: Int,
        level: Int,
        xpForNextLevel: Int,
        strength: Int,
        endurance: Int,
        flexibility: Int,
        focus: Int,
        agility: Int,
        dailyXpAccumulated: Int,
        dailyXpCap: Int,
        activitiesToday: Int,
        lastActiveAt: Long,
        lastSyncAt: Long,
        userId: String,
    ) = updateServerProfile(username, avatarClass, avatarSelected, totalXp, level, xpForNextLevel, strength, endurance,
        flexibility, focus, agility, dailyXpAccumulated, dailyXpCap, activitiesToday, lastActiveAt, lastSyncAt, userId)

    /**
     * uid comes first here. xp is stored as totalXp and updatedAt as lastSyncAt.
     */
    suspend fun updateUserProfileFields(
        uid: String,
        username: String,
        avatarClass: String,
        avatarSelected: Boolean,
        xp: Int,
        level: Int,
        xpForNextLevel: Int,
        strengthStat: Int,
        enduranceStat: Int,
        flexibilityStat: Int,
        focusStat: Int,
        agilityStat: Int,
        dailyXpAccumulated: Int,
        dailyXpCap: Int,
        activitiesToday: Int,
        lastActiveAt: Long,
        updatedAt: Long,
    ) = updateServerProfile(username, avatarClass, avatarSelected, xp, level, xpForNextLevel, strengthStat, enduranceStat,
        flexibilityStat, focusStat, agilityStat, dailyXpAccumulated, dailyXpCap, activitiesToday, lastActiveAt, updatedAt, uid)
}

/*
 * Maps a kind number to one fixed SQL statement for Room's SharedSQLiteStatement, so many DAO
 * statements can share one class. The statement compiles from this text on first acquire and is
 * reused between acquire and release. Kinds cover inventory, pending acknowledgement, quest,
 * snapshot, achievement and users updates; any kind not listed, including negatives and the 29
 * that UserDao_Impl passes, gives the stats update.
 */
package com.tordabex.name.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

public class UserStatement(
  `database`: RoomDatabase,
  private val kind: Int,
) : SharedSQLiteStatement(database) {
  /**
   * Callers must bind placeholders in the order they appear; kind 7 takes status, completedAt,
   * isTimerActive, then questId.
   */
  protected override fun createQuery(): String = when (kind) {
      0 ->
    "DELETE FROM users WHERE uid = ?"
      1 ->
    "UPDATE inventory_items SET equippedSlot = NULL WHERE userId = ? AND equippedSlot = ?"
      2 ->
    "UPDATE inventory_items SET equippedSlot = ? WHERE userId = ? AND itemId = ?"
      3 ->
    "DELETE FROM pending_acks WHERE userId = ? AND attempts >= ?"
      4 ->
    "DELETE FROM quests WHERE questId = ?"
      5 ->
    "DELETE FROM quests WHERE userId = ?"
      6 ->
    "UPDATE quests SET progress = ?, status = ? WHERE questId = ?"
      7 ->
    "UPDATE quests SET status = ?, completedAt = ?, isTimerActive = ? WHERE questId = ?"
      8 ->
    "UPDATE quests SET isTimerActive = ?, timerStartedAt = ?, timerDurationMs = ?, expiresAt = ? WHERE questId = ?"
      // Rows with a NULL expiresAt are kept; only a set expiresAt below the bound time is deleted.
      9 ->
    "DELETE FROM quests WHERE userId = ? AND expiresAt IS NOT NULL AND expiresAt < ?"
      10 ->
    "UPDATE quests SET isSynced = ? WHERE questId = ?"
      11 ->
    "DELETE FROM api_snapshots WHERE userId = ? AND `key` = ?"
      // SQLite's || appends % to the bound text, making it a prefix match: binding abc deletes
      // every key starting with abc, and a % or _ inside the bound text still acts as a wildcard.
      12 ->
    "DELETE FROM api_snapshots WHERE userId = ? AND `key` LIKE ? || '%'"
      13 ->
    "UPDATE user_achievements SET progress = ? WHERE userId = ? AND achievementId = ?"
      // isUnlocked is the literal 1, so only unlockedAt, userId and achievementId are bound.
      14 ->
    "UPDATE user_achievements SET isUnlocked = 1, unlockedAt = ? WHERE userId = ? AND achievementId = ?"
      15 ->
    "DELETE FROM user_achievements WHERE userId = ?"
      16 ->
    "UPDATE user_achievements SET isNew = 0 WHERE userId = ?"
      17 ->
    "\n        UPDATE users SET \n        avatarClass = ?, \n        avatarStyle = ?, \n        avatarGender = ?, \n        avatarLevel = ?, \n        avatarSelected = ? \n        WHERE uid = ?\n    "
      18 ->
    "\n        UPDATE users SET \n        age = ?,\n        sex = ?,\n        weightKg = ?,\n        heightCm = ?\n        WHERE uid = ?\n    "
      19 ->
    "UPDATE users SET themeMode = ? WHERE uid = ?"
      20 ->
    "UPDATE users SET username = ? WHERE uid = ?"
      // Seventeen placeholders; isOnline is the literal 1, so every server-profile write also
      // marks the user online.
      21 ->
    "\n        UPDATE users SET \n        username = ?,\n        avatarClass = ?,\n        avatarSelected = ?,\n        totalXp = ?,\n        level = ?,\n        xpForNextLevel = ?,\n        strengthStat = ?,\n        enduranceStat = ?,\n        flexibilityStat = ?,\n        focusStat = ?,\n        agilityStat = ?,\n        dailyXpAccumulated = ?,\n        dailyXpCap = ?,\n        activitiesToday = ?,\n        lastActiveAt = ?,\n        lastSyncAt = ?,\n        isOnline = 1\n        WHERE uid = ?\n    "
      22 ->
    "UPDATE users SET dailyXpAccumulated = ?, dailyXpCap = ?, activitiesToday = ? WHERE uid = ?"
      23 ->
    "\n        UPDATE users SET\n        energyMax = ?,\n        energySpentToday = ?,\n        energyRemaining = ?,\n        energyResetsAt = ?,\n        energyUpdatedAt = ?\n        WHERE uid = ?\n    "
      24 ->
    "UPDATE users SET cosmeticsJson = ? WHERE uid = ?"
      25 ->
    "UPDATE users SET classSelected = ? WHERE uid = ?"
      26 ->
    "UPDATE users SET timeZone = ? WHERE uid = ?"
      // Five placeholders, the fourth being consecutiveDays; UpdateXpCallable kind 0 binds it to
      // 0.
      27 ->
    "UPDATE users SET totalXp = ?, level = ?, xpForNextLevel = ?, consecutiveDays = ? WHERE uid = ?"
      28 ->
    "UPDATE users SET totalXp = ?, level = ? WHERE uid = ?"
    else ->
    "UPDATE users SET strengthStat = ?, enduranceStat = ?, flexibilityStat = ?, focusStat = ?, agilityStat = ? WHERE uid = ?"
  }
}

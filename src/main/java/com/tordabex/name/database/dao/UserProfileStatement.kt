/*
 * Supplies the SQL text for a Room shared statement chosen by kind; Room reads it when the
 * statement is first compiled. Kinds 0 to 2 update users, kinds 3 to 7 update user_profile and
 * stamp updatedAt, and every other kind deletes a user's profile row.
 */
package com.tordabex.name.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

public class UserProfileStatement(
  `database`: RoomDatabase,
  private val kind: Int,
) : SharedSQLiteStatement(database) {
  /**
   * Placeholders bind left to right, so callers must bind in the order shown, e.g. kind 5 takes
   * height, weight, targetWeight, updatedAt, then userId.
   */
  protected override fun createQuery(): String = when (kind) {
      0 ->
    "UPDATE users SET lastActiveAt = ? WHERE uid = ?"
      1 ->
    "UPDATE users SET isOnline = ? WHERE uid = ?"
      2 ->
    "UPDATE users SET avatarClass = ?, avatarSelected = ? WHERE uid = ?"
      3 ->
    "UPDATE user_profile SET fitnessGoals = ?, updatedAt = ? WHERE userId = ?"
      4 ->
    "UPDATE user_profile SET activityLevel = ?, updatedAt = ? WHERE userId = ?"
      5 ->
    "\n        UPDATE user_profile \n        SET height = ?, \n            weight = ?, \n            targetWeight = ?,\n            updatedAt = ? \n        WHERE userId = ?\n    "
      6 ->
    "UPDATE user_profile SET preferredActivities = ?, updatedAt = ? WHERE userId = ?"
      7 ->
    "\n        UPDATE user_profile \n        SET isProfileComplete = ?, \n            profileCompletionPercentage = ?,\n            updatedAt = ? \n        WHERE userId = ?\n    "
    else ->
    "DELETE FROM user_profile WHERE userId = ?"
  }
}

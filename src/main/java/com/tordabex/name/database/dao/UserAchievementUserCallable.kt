/*
 * Runs two bulk writes for one user, the isNew reset and the full delete, each on a shared
 * statement borrowed from the DAO inside an explicit transaction. Each one binds the userId,
 * executes, commits only after success and returns the statement in an outer finally, so a failure
 * still frees it.
 */
package com.tordabex.name.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

import java.util.concurrent.Callable

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "ktlint:standard:max-line-length", "ktlint:standard:property-naming"])
public class UserAchievementUserCallable(
  internal val dao: UserAchievementDao_Impl,
  internal val userId: String
) : Callable<Unit> {
  public override fun call() {
    val statement: SharedSQLiteStatement = dao.__preparedStmtOfMarkAllSeenLocal
    val database: RoomDatabase = dao.__db
    // The bind below replaces whatever userId the last run left on the cached statement.
    val _stmt: SupportSQLiteStatement = statement.acquire()
    var _argIndex: Int = 1
    _stmt.bindString(_argIndex, userId)
    try {
      database.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        database.setTransactionSuccessful()
      } finally {
        // If setTransactionSuccessful was not reached, endTransaction rolls the update back.
        database.endTransaction()
      }
    } finally {
      statement.release(_stmt)
    }
  }
}

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "ktlint:standard:max-line-length", "ktlint:standard:property-naming"])
public class UserAchievementDeleteAllCallable(
  internal val dao: UserAchievementDao_Impl,
  internal val userId: String
) : Callable<Unit> {
  public override fun call() {
    val statement: SharedSQLiteStatement = dao.__preparedStmtOfDeleteAllUserAchievements
    val database: RoomDatabase = dao.__db
    val _stmt: SupportSQLiteStatement = statement.acquire()
    var _argIndex: Int = 1
    _stmt.bindString(_argIndex, userId)
    try {
      database.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        database.setTransactionSuccessful()
      } finally {
        database.endTransaction()
      }
    } finally {
      // The release runs whether the delete committed or rolled back.
      statement.release(_stmt)
    }
  }
}

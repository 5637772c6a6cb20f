/*
 * Sets lastActiveAt for one user through the DAO's shared UPDATE users SET lastActiveAt = ? WHERE
 * uid = ?, binding timestamp then userId, in a transaction that rolls back on failure, and returns
 * the statement in a finally.
 */
package com.tordabex.name.database.dao

import java.util.concurrent.Callable

public class UpdateLastActiveCallable(
  private val `dao`: UserDao_Impl,
  public val timestamp: Long,
  public val userId: String,
) : Callable<Unit> {
  public override fun call() {
    val _stmt = `dao`.__preparedStmtOfUpdateLastActive.acquire()
    val _db = `dao`.__db
    var _argIndex = 1
    _stmt.bindLong(_argIndex, timestamp)
    _argIndex = 2
    _stmt.bindString(_argIndex, userId)
    try {
      _db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        _db.setTransactionSuccessful()
      } finally {
        _db.endTransaction()
      }
    } finally {
      `dao`.__preparedStmtOfUpdateLastActive.release(_stmt)
    }
  }
}

/*
 * Writes one user's classSelected flag: the Boolean goes into the first placeholder as 1 or 0 and
 * userId into the second of the DAO's shared UPDATE users SET classSelected = ? WHERE uid = ?,
 * inside a transaction that rolls back if the update throws, with the statement returned in a
 * finally.
 */
package com.tordabex.name.database.dao

import java.util.concurrent.Callable

public class SetClassSelectedCallable(
  private val `dao`: UserDao_Impl,
  public val selected: Boolean,
  public val userId: String,
) : Callable<Unit> {
  public override fun call() {
    val _stmt = `dao`.__preparedStmtOfSetClassSelected.acquire()
    val _db = `dao`.__db
    var _argIndex = 1
    _stmt.bindLong(_argIndex, if (selected) 1L else 0L)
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
      `dao`.__preparedStmtOfSetClassSelected.release(_stmt)
    }
  }
}

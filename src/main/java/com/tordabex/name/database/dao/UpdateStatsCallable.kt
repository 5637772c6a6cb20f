/*
 * Writes five stat columns of one user in a single UPDATE inside a transaction. The fields bind in
 * order to strengthStat, enduranceStat, flexibilityStat, focusStat and agilityStat, then userId
 * for the WHERE clause; empathyStat is not in this statement and keeps its value.
 */
package com.tordabex.name.database.dao

import java.util.concurrent.Callable

public class UpdateStatsCallable(
  private val `dao`: UserDao_Impl,
  public val strength: Int,
  public val endurance: Int,
  public val flexibility: Int,
  public val focus: Int,
  public val agility: Int,
  public val userId: String,
) : Callable<Unit> {
  public override fun call() {
    val _stmt = `dao`.__preparedStmtOfUpdateUserStats.acquire()
    val _db = `dao`.__db
    var _argIndex = 1
    _stmt.bindLong(_argIndex, strength.toLong())
    _argIndex = 2
    _stmt.bindLong(_argIndex, endurance.toLong())
    _argIndex = 3
    _stmt.bindLong(_argIndex, flexibility.toLong())
    _argIndex = 4
    _stmt.bindLong(_argIndex, focus.toLong())
    _argIndex = 5
    _stmt.bindLong(_argIndex, agility.toLong())
    _argIndex = 6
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
      `dao`.__preparedStmtOfUpdateUserStats.release(_stmt)
    }
  }
}

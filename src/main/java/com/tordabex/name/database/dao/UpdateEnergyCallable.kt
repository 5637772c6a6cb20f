/*
 * Writes the five energy columns of one user in one UPDATE inside a transaction. Values bind in
 * the order max, spentToday, remaining, resetsAt, updatedAt, then userId, matching energyMax,
 * energySpentToday, energyRemaining, energyResetsAt, energyUpdatedAt in the DAO's energy
 * statement.
 */
package com.tordabex.name.database.dao

import java.util.concurrent.Callable

public class UpdateEnergyCallable(
  private val `dao`: UserDao_Impl,
  public val max: Int,
  public val spentToday: Int,
  public val remaining: Int,
  public val resetsAt: Long?,
  public val updatedAt: Long,
  public val userId: String,
) : Callable<Unit> {
  public override fun call() {
    val _stmt = `dao`.__preparedStmtOfUpdateEnergy.acquire()
    val _db = `dao`.__db
    var _argIndex = 1
    _stmt.bindLong(_argIndex, max.toLong())
    _argIndex = 2
    _stmt.bindLong(_argIndex, spentToday.toLong())
    _argIndex = 3
    _stmt.bindLong(_argIndex, remaining.toLong())
    _argIndex = 4
    // A null resetsAt stores NULL in energyResetsAt, which UserQueryCallable reads back as null.
    if (resetsAt == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindLong(_argIndex, resetsAt)
    }
    _argIndex = 5
    _stmt.bindLong(_argIndex, updatedAt)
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
      `dao`.__preparedStmtOfUpdateEnergy.release(_stmt)
    }
  }
}

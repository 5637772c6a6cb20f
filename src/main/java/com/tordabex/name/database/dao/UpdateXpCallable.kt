/*
 * Runs one of two user updates chosen by kind, both shaped as three integers plus a user id. Kind
 * 0 writes totalXp, level and xpForNextLevel and also sets consecutiveDays to 0; any other kind
 * writes the three integers to the daily counters. Each branch runs in a transaction and returns
 * its shared statement in a finally.
 */
package com.tordabex.name.database.dao

import java.util.concurrent.Callable

public class UpdateXpCallable(
  private val `dao`: UserDao_Impl,
  public val newXp: Int,
  public val newLevel: Int,
  public val xpForNextLevel: Int,
  public val userId: String,
  private val `kind`: Int,
) : Callable<Unit> {
  public override fun call() {
    when (kind) {
       0 ->{
val _stmt = `dao`.__preparedStmtOfUpdateUserXpAndLevel.acquire()
        val _db = `dao`.__db
        var _argIndex = 1
        _stmt.bindLong(_argIndex, newXp.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, newLevel.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, xpForNextLevel.toLong())
        _argIndex = 4
        // The fourth placeholder is consecutiveDays and is always bound to 0, so each
        // updateUserXpAndLevel call also clears that counter.
        _stmt.bindLong(_argIndex, 0L)
        _argIndex = 5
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
          `dao`.__preparedStmtOfUpdateUserXpAndLevel.release(_stmt)
        }
      }
       else ->{
// Here the fields are slots: UserDao_Impl.updateDailyLimits passes dailyXpAccumulated, dailyXpCap
// and activitiesToday as newXp, newLevel and xpForNextLevel, bound in that order.
val _stmt = `dao`.__preparedStmtOfUpdateDailyLimits.acquire()
        val _db = `dao`.__db
        var _argIndex = 1
        _stmt.bindLong(_argIndex, newXp.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, newLevel.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, xpForNextLevel.toLong())
        _argIndex = 4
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
          `dao`.__preparedStmtOfUpdateDailyLimits.release(_stmt)
        }
      }
    }
  }
}

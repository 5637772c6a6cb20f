/*
 * Copies a full set of profile values into one users row with a single seventeen-placeholder
 * UPDATE, run in a transaction and released in a finally. The binding order has to follow the SET
 * list of the DAO's server-profile statement column for column, with userId last for the WHERE
 * clause; since most values are integers, a swap would write numbers into the wrong columns
 * without any error. That statement also sets isOnline to 1 on its own, so no field here carries
 * it.
 */
package com.tordabex.name.database.dao

import java.util.concurrent.Callable

public class UpdateServerProfileCallable(
  private val `dao`: UserDao_Impl,
  public val username: String,
  public val avatarClass: String,
  public val avatarSelected: Boolean,
  public val totalXp: Int,
  public val level: Int,
  public val xpForNextLevel: Int,
  public val strength: Int,
  public val endurance: Int,
  public val flexibility: Int,
  public val focus: Int,
  public val agility: Int,
  public val dailyXpAccumulated: Int,
  public val dailyXpCap: Int,
  public val activitiesToday: Int,
  public val lastActiveAt: Long,
  public val lastSyncAt: Long,
  public val userId: String,
) : Callable<Unit> {
  public override fun call() {
    val _stmt = `dao`.__preparedStmtOfUpdateServerProfile.acquire()
    val _db = `dao`.__db
    var _argIndex = 1
    _stmt.bindString(_argIndex, username)
    _argIndex = 2
    _stmt.bindString(_argIndex, avatarClass)
    _argIndex = 3
    // avatarSelected is stored as 1 or 0.
    _stmt.bindLong(_argIndex, if (avatarSelected) 1L else 0L)
    _argIndex = 4
    _stmt.bindLong(_argIndex, totalXp.toLong())
    _argIndex = 5
    _stmt.bindLong(_argIndex, level.toLong())
    _argIndex = 6
    _stmt.bindLong(_argIndex, xpForNextLevel.toLong())
    _argIndex = 7
    // strength through agility fill strengthStat, enduranceStat, flexibilityStat, focusStat and
    // agilityStat, in that order.
    _stmt.bindLong(_argIndex, strength.toLong())
    _argIndex = 8
    _stmt.bindLong(_argIndex, endurance.toLong())
    _argIndex = 9
    _stmt.bindLong(_argIndex, flexibility.toLong())
    _argIndex = 10
    _stmt.bindLong(_argIndex, focus.toLong())
    _argIndex = 11
    _stmt.bindLong(_argIndex, agility.toLong())
    _argIndex = 12
    _stmt.bindLong(_argIndex, dailyXpAccumulated.toLong())
    _argIndex = 13
    _stmt.bindLong(_argIndex, dailyXpCap.toLong())
    _argIndex = 14
    _stmt.bindLong(_argIndex, activitiesToday.toLong())
    _argIndex = 15
    // The two timestamps take placeholders 15 and 16, just before userId at 17.
    _stmt.bindLong(_argIndex, lastActiveAt)
    _argIndex = 16
    _stmt.bindLong(_argIndex, lastSyncAt)
    _argIndex = 17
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
      `dao`.__preparedStmtOfUpdateServerProfile.release(_stmt)
    }
  }
}

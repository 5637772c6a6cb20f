/*
 * Writes one string column of a user, chosen by kind: 0 themeMode, 1 username, 2 cosmeticsJson,
 * any other timeZone. Each branch takes its shared statement from the DAO, binds value then
 * userId, runs the update in a transaction and releases the statement in a finally. Kinds 0 and 1
 * require a non-null value and throw NullPointerException on null before the update runs, while
 * kinds 2 and 3 store NULL.
 */
package com.tordabex.name.database.dao

import java.util.concurrent.Callable

public class UserStringCallable(
  private val `dao`: UserDao_Impl,
  public val value: String?,
  public val userId: String,
  private val `kind`: Int,
) : Callable<Unit> {
  public override fun call() {
    when (kind) {
       0 ->{
val _stmt = `dao`.__preparedStmtOfUpdateUserTheme.acquire()
        val _db = `dao`.__db
        var _argIndex = 1
        // !! throws on null before the transaction starts; updateThemeMode always passes a
        // non-null String.
        _stmt.bindString(_argIndex, value!!)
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
          `dao`.__preparedStmtOfUpdateUserTheme.release(_stmt)
        }
      }
       1 ->{
val _stmt = `dao`.__preparedStmtOfUpdateUsername.acquire()
        val _db = `dao`.__db
        var _argIndex = 1
        // updateNickname passes a non-null nickname, so !! holds for that caller; the value lands
        // in username.
        _stmt.bindString(_argIndex, value!!)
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
          `dao`.__preparedStmtOfUpdateUsername.release(_stmt)
        }
      }
       2 ->{
val _stmt = `dao`.__preparedStmtOfUpdateLoadout.acquire()
        val _db = `dao`.__db
        var _argIndex = 1
        // Null clears cosmeticsJson instead of failing, unlike kinds 0 and 1.
        if (value == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindString(_argIndex, value)
        }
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
          `dao`.__preparedStmtOfUpdateLoadout.release(_stmt)
        }
      }
       else ->{
val _stmt = `dao`.__preparedStmtOfUpdateTimeZone.acquire()
        val _db = `dao`.__db
        var _argIndex = 1
        // Any kind outside 0 to 2 lands here, with the same null handling, for timeZone.
        if (value == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindString(_argIndex, value)
        }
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
          `dao`.__preparedStmtOfUpdateTimeZone.release(_stmt)
        }
      }
    }
  }
}

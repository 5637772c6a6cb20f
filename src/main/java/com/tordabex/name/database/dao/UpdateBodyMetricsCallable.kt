/*
 * Runs one of two parameterised updates, chosen by which public constructor built the object: the
 * UserDao_Impl one sets kind 0 and writes body metrics to users, the ActivityDao_Impl one sets
 * kind 1 and runs that DAO's sync-result statement. Both go through the private constructor, so
 * weightKg and heightCm are held as Any? and are cast back to Double? or String in the matching
 * branch. Each branch binds five placeholders, nulls included, runs the update in a transaction
 * and returns the statement in a finally.
 */
package com.tordabex.name.database.dao

import java.util.concurrent.Callable

public class UpdateBodyMetricsCallable private constructor(
  private val owner: Any,
  public val sex: String,
  public val age: Int?,
  public val userId: String?,
  public val weightKg: Any?,
  public val heightCm: Any?,
  private val kind: Int,
) : Callable<Unit> {
  /**
   * Builds kind 1; the fields bind as placeholders 1 to 5 in the order sex, age, userId, weightKg,
   * heightCm.
   */
  public constructor(
    dao: ActivityDao_Impl,
    sex: String,
    age: Int?,
    userId: String?,
    weightKg: String?,
    heightCm: String,
  ) : this(dao, sex, age, userId, weightKg, heightCm, 1)

  /**
   * Argument order differs from the private constructor's, with age before sex; userId is non-null
   * here, which the kind 0 branch relies on for its !!.
   */
  public constructor(
    dao: UserDao_Impl,
    age: Int?,
    sex: String,
    weightKg: Double?,
    heightCm: Double?,
    userId: String,
  ) : this(dao, sex, age, userId, weightKg, heightCm, 0)

  public override fun call() {
    when (kind) {
       0 ->{
val _stmt = (owner as
            UserDao_Impl).__preparedStmtOfUpdateUserBodyMetrics.acquire()
        val _db = owner.__db
        var _argIndex = 1
        // A null age binds SQL NULL, so the stored age is cleared rather than left as it was.
        if (age == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, age.toLong())
        }
        _argIndex = 2
        _stmt.bindString(_argIndex, sex)
        _argIndex = 3
        // The cast holds because this constructor only accepts Double?; a null weight clears
        // weightKg.
        val _weightKg = weightKg as Double?
        if (_weightKg == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindDouble(_argIndex, _weightKg)
        }
        _argIndex = 4
        val _heightCm = heightCm as Double?
        if (_heightCm == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindDouble(_argIndex, _heightCm)
        }
        _argIndex = 5
        // userId is nullable in the shared field, but the UserDao_Impl constructor takes a
        // non-null String, so !! cannot throw on this path.
        _stmt.bindString(_argIndex, userId!!)
        try {
          _db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            _db.setTransactionSuccessful()
          } finally {
            _db.endTransaction()
          }
        } finally {
          owner.__preparedStmtOfUpdateUserBodyMetrics.release(_stmt)
        }
      }
       else ->{
// Any kind other than 0 lands here. age, userId and weightKg may each be null and bind NULL, while
// heightCm is always a String from the ActivityDao_Impl constructor.
val _stmt = (owner as
            ActivityDao_Impl).__preparedStmtOfUpdateSyncResult.acquire()
        val _db = owner.__db
        var _argIndex = 1
        _stmt.bindString(_argIndex, sex)
        _argIndex = 2
        if (age == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, age.toLong())
        }
        _argIndex = 3
        if (userId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindString(_argIndex, userId)
        }
        _argIndex = 4
        val _weightKg = weightKg as String?
        if (_weightKg == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindString(_argIndex, _weightKg)
        }
        _argIndex = 5
        _stmt.bindString(_argIndex, heightCm as String)
        try {
          _db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            _db.setTransactionSuccessful()
          } finally {
            _db.endTransaction()
          }
        } finally {
          owner.__preparedStmtOfUpdateSyncResult.release(_stmt)
        }
      }
    }
  }
}

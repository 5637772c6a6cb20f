/*
 * Writes the five avatar columns of one users row in a single UPDATE. The binding order
 * avatarClass, avatarStyle, avatarGender, avatarLevel, flag, then userId must match the
 * placeholder order of the DAO's shared avatar statement; the statement runs in a transaction and
 * goes back to the DAO in a finally.
 */
package com.tordabex.name.database.dao

import java.util.concurrent.Callable

public class UpdateAvatarCallable(
  private val `dao`: UserDao_Impl,
  public val avatarClass: String,
  public val avatarStyle: String,
  public val avatarGender: String,
  public val avatarLevel: Int,
  public val isUnlocked: Boolean,
  public val userId: String,
) : Callable<Unit> {
  public override fun call() {
    val _stmt = `dao`.__preparedStmtOfUpdateUserAvatar.acquire()
    val _db = `dao`.__db
    var _argIndex = 1
    _stmt.bindString(_argIndex, avatarClass)
    _argIndex = 2
    _stmt.bindString(_argIndex, avatarStyle)
    _argIndex = 3
    _stmt.bindString(_argIndex, avatarGender)
    _argIndex = 4
    _stmt.bindLong(_argIndex, avatarLevel.toLong())
    _argIndex = 5
    // isUnlocked fills the avatarSelected column as 1 or 0; UserDao_Impl.updateUserAvatar passes
    // its avatarSelected argument into this field.
    _stmt.bindLong(_argIndex, if (isUnlocked) 1L else 0L)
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
      `dao`.__preparedStmtOfUpdateUserAvatar.release(_stmt)
    }
  }
}

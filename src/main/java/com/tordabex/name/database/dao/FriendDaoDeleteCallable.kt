/*
 * Runs one of two one-argument deletes on the friends table through FriendDao_Impl's shared
 * statements, picked by classId. Each branch acquires the statement, binds id to its only
 * placeholder, and executes it inside a transaction that commits only if the update returns
 * normally. The outer finally releases the statement even when the transaction throws.
 */
package com.tordabex.name.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

import java.util.concurrent.Callable

import kotlin.Unit

@Suppress("UNCHECKED_CAST")
internal class FriendDaoDeleteCallable(
  private val dao: FriendDao_Impl,
  private val id: String,
  private val classId: Int,
) : Callable<Unit> {
  public override fun call(): Unit {
    when(classId) {
      // FriendDao_Impl.delete passes 0, which deletes by row id. deleteUserFriends passes 1, so
      // any nonzero id falls to the delete by userId below.
      0 -> {
        val _stmtDelete: SharedSQLiteStatement = dao.__preparedStmtOfDelete
        val _db: RoomDatabase = dao.__db
        val _stmt: SupportSQLiteStatement = _stmtDelete.acquire()
        var _argIndex: Int = 1
        _stmt.bindString(_argIndex, id)
        try {
          _db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            _db.setTransactionSuccessful()
          } finally {
            _db.endTransaction()
          }
        } finally {
          _stmtDelete.release(_stmt)
        }
      }
      else -> {
        val _stmtDeleteUserFriends: SharedSQLiteStatement = dao.__preparedStmtOfDeleteUserFriends
        val _db: RoomDatabase = dao.__db
        val _stmt: SupportSQLiteStatement = _stmtDeleteUserFriends.acquire()
        var _argIndex: Int = 1
        _stmt.bindString(_argIndex, id)
        try {
          _db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            _db.setTransactionSuccessful()
          } finally {
            _db.endTransaction()
          }
        } finally {
          _stmtDeleteUserFriends.release(_stmt)
        }
      }
    }
  }
}

/*
 * Runs a two-argument write for one of several DAOs, chosen by classId: 0 deletes one relation
 * from friends, 1 runs the inventory DAO's clearSlot statement, 2 runs the snapshot DAO's shared
 * delete statement, and any other value clears the isNew flag on a list of a user's achievements.
 * Branches 0 to 2 share the same pattern: acquire, bind userId then relation, run in a
 * transaction, release. The last branch builds its SQL per call. Each write commits only if
 * executeUpdateDelete returns without throwing.
 */
package com.tordabex.name.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

import java.util.concurrent.Callable

import kotlin.Unit
import androidx.room.util.appendPlaceholders

/**
 * dao and relation are untyped and cast inside each branch. The classId must therefore match the
 * DAO passed, and relation must be a String for 0 to 2 and a List<String> otherwise; a mismatch
 * makes the cast throw ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
internal class FriendDaoWriteCallable(
  private val dao: Any,
  private val userId: String,
  private val relation: Any,
  private val classId: Int,
) : Callable<Unit> {
  public override fun call(): Unit {
    when(classId) {
      0 -> {
        dao as FriendDao_Impl
        val _stmtDeleteRelation: SharedSQLiteStatement = dao.__preparedStmtOfDeleteRelation
        val _db: RoomDatabase = dao.__db
        val _stmt: SupportSQLiteStatement = _stmtDeleteRelation.acquire()
        var _argIndex: Int = 1
        _stmt.bindString(_argIndex, userId)
        _argIndex = 2
        _stmt.bindString(_argIndex, relation as String)
        try {
          _db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            _db.setTransactionSuccessful()
          } finally {
            _db.endTransaction()
          }
        } finally {
          _stmtDeleteRelation.release(_stmt)
        }
      }
      // Binding userId at 1 and the slot at 2 matches the placeholder order of
      // InventoryDao.clearSlot.
      1 -> {
        dao as InventoryDao_Impl
        val _stmtClearSlot: SharedSQLiteStatement = dao.__preparedStmtOfClearSlot
        val _db: RoomDatabase = dao.__db
        val _stmt: SupportSQLiteStatement = _stmtClearSlot.acquire()
        var _argIndex: Int = 1
        _stmt.bindString(_argIndex, userId)
        _argIndex = 2
        _stmt.bindString(_argIndex, relation as String)
        try {
          _db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            _db.setTransactionSuccessful()
          } finally {
            _db.endTransaction()
          }
        } finally {
          _stmtClearSlot.release(_stmt)
        }
      }
      2 -> {
        dao as SnapshotDao_Impl
        val _stmtDelete: SharedSQLiteStatement = dao.__preparedStmtOfDelete
        val _db: RoomDatabase = dao.__db
        val _stmt: SupportSQLiteStatement = _stmtDelete.acquire()
        var _argIndex: Int = 1
        _stmt.bindString(_argIndex, userId)
        _argIndex = 2
        _stmt.bindString(_argIndex, relation as String)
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
        // The IN list length is known only at call time, so this statement is compiled per call
        // instead of shared. Three ids give IN (?,?,?), with userId at index 1 and the ids at 2, 3
        // and 4.
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("UPDATE user_achievements SET isNew = 0 WHERE userId = ? AND achievementId IN (")
        val relation = relation as List<String>
        val _inputSize: Int = relation.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        dao as UserAchievementDao_Impl
        val _stmt: SupportSQLiteStatement = dao.__db.compileStatement(_sql)
        var _argIndex: Int = 1
        _stmt.bindString(_argIndex, userId)
        _argIndex = 2
        for (_item: String in relation) {
          _stmt.bindString(_argIndex, _item)
          _argIndex++
        }
        val _db: RoomDatabase = dao.__db
        _db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          _db.setTransactionSuccessful()
        } finally {
          _db.endTransaction()
        }
      }
    }
  }

  /**
   * Pins classId to 3 so calls take the achievement branch; its parameters come in a different
   * order than the primary constructor's.
   */
  constructor(dao: UserAchievementDao_Impl, relation: List<String>, userId: String) :
      this(dao, userId, relation, 3)
}

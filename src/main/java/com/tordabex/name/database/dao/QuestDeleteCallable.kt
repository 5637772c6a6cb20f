/*
 * Deletes quests matched by one string argument, picked by the selector: 0 deletes the row with
 * that questId and any other value deletes every quest of that userId. Each branch acquires the
 * matching shared statement from QuestDao_Impl, binds the argument, runs it in a transaction and
 * releases the statement.
 */
package com.tordabex.name.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

internal class QuestDeleteCallable(
  private val dao: QuestDao_Impl,
  private val argument: String,
  private val id: Int,
) : Callable<Unit> {
  public override fun call() {
    when (id) {
      0 -> {
        val _stmt: SharedSQLiteStatement = dao.__preparedStmtOfDeleteQuest
        val _db: RoomDatabase = dao.__db
        val _stmtInternal: SupportSQLiteStatement = _stmt.acquire()
        var _argIndex: Int = 1
        _stmtInternal.bindString(_argIndex, argument)
        // The release sits in the outer finally, so a failed delete still frees the statement for
        // the next caller.
        try {
          _db.beginTransaction()
          try {
            _stmtInternal.executeUpdateDelete()
            _db.setTransactionSuccessful()
          } finally {
            _db.endTransaction()
          }
        } finally {
          _stmt.release(_stmtInternal)
        }
      }
      else -> {
        // Any selector other than 0 takes the user branch; deleteUserQuests passes 1.
        val _stmt: SharedSQLiteStatement = dao.__preparedStmtOfDeleteUserQuests
        val _db: RoomDatabase = dao.__db
        val _stmtInternal: SupportSQLiteStatement = _stmt.acquire()
        var _argIndex: Int = 1
        _stmtInternal.bindString(_argIndex, argument)
        try {
          _db.beginTransaction()
          try {
            _stmtInternal.executeUpdateDelete()
            _db.setTransactionSuccessful()
          } finally {
            _db.endTransaction()
          }
        } finally {
          _stmt.release(_stmtInternal)
        }
      }
    }
  }
}

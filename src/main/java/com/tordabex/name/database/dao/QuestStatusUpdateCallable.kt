/*
 * Runs QuestDao_Impl's shared status update for one quest: it binds status, completion time, timer
 * flag and questId in that order, executes inside a transaction and then releases the statement.
 */
package com.tordabex.name.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

internal class QuestStatusUpdateCallable(
  private val dao: QuestDao_Impl,
  private val status: String,
  private val completedAt: Long?,
  private val isTimerActive: Boolean,
  private val questId: String,
) : Callable<Unit> {
  public override fun call() {
    val _stmt: SharedSQLiteStatement = dao.__preparedStmtOfUpdateQuestStatus
    val _db: RoomDatabase = dao.__db
    val _stmtInternal: SupportSQLiteStatement = _stmt.acquire()
    var _argIndex: Int = 1
    _stmtInternal.bindString(_argIndex, status)
    _argIndex = 2
    // A null completedAt binds SQL NULL, clearing any stored completion time.
    if (completedAt == null) {
      _stmtInternal.bindNull(_argIndex)
    } else {
      _stmtInternal.bindLong(_argIndex, completedAt)
    }
    _argIndex = 3
    // The flag is stored as 1 or 0; for example isTimerActive=false binds 0.
    val _tmp: Int = if (isTimerActive) 1 else 0
    _stmtInternal.bindLong(_argIndex, _tmp.toLong())
    _argIndex = 4
    // questId fills the WHERE placeholder, so an unknown id updates nothing.
    _stmtInternal.bindString(_argIndex, questId)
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

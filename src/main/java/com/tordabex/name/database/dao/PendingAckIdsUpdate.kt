/*
 * Runs one of two bulk writes over a list of pending-ACK ids, picked by the id selector: 0 deletes
 * the rows and any other value adds one to their attempts. Both branches build the IN list at call
 * time, bind the ids in list order and run the statement inside an explicit transaction on the
 * DAO's database.
 */
package com.tordabex.name.database.dao

import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

internal class PendingAckIdsUpdate(
  private val ids: List<String>,
  private val dao: PendingAckDao_Impl,
  private val id: Int,
) : Callable<Unit> {
  public override fun call() {
    when (id) {
      0 -> {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("DELETE FROM pending_acks WHERE id IN (")
        val _inputSize: Int = ids.size
        // appendPlaceholders writes one ? per id, so for ids [a, b] the SQL ends in IN (?,?) and a
        // and b bind at 1 and 2; an empty list gives IN (), which SQLite matches against no rows.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SupportSQLiteStatement = dao.__db.compileStatement(_sql)
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindString(_argIndex, _item)
          _argIndex++
        }
        dao.__db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          dao.__db.setTransactionSuccessful()
        } finally {
          dao.__db.endTransaction()
        }
      }
      else -> {
        // Any selector other than 0 lands here, so an unexpected value bumps attempts rather than
        // failing.
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("UPDATE pending_acks SET attempts = attempts + 1 WHERE id IN (")
        val _inputSize: Int = ids.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SupportSQLiteStatement = dao.__db.compileStatement(_sql)
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindString(_argIndex, _item)
          _argIndex++
        }
        dao.__db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          dao.__db.setTransactionSuccessful()
        } finally {
          dao.__db.endTransaction()
        }
      }
    }
  }
}

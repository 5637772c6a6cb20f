/*
 * Maps the first row of an api_snapshots query to an ApiSnapshotEntity, or to null when the cursor
 * is empty. The selector decides who owns the pooled query: 0 releases it after its one run, while
 * 1 keeps it so a flow can run it again and releases it only in finalize.
 */
package com.tordabex.name.database.dao

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.tordabex.name.database.entities.ApiSnapshotEntity
import java.util.concurrent.Callable

internal class SnapshotQueryCallable(
  private val dao: SnapshotDao_Impl,
  private val id: Int,
  private val statement: RoomSQLiteQuery,
) : Callable<ApiSnapshotEntity?> {
  /**
   * Both branches map rows the same way; they differ only in whether the query is released after
   * the read.
   */
  public override fun call(): ApiSnapshotEntity? {
    when (id) {
      0 -> {
        val _cursor: Cursor = query(dao.__db, statement, false, null)
        try {
          // Column indexes are looked up by name, so the mapping does not depend on the column
          // order of SELECT *.
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
          val _cursorIndexOfKey: Int = getColumnIndexOrThrow(_cursor, "key")
          val _cursorIndexOfJson: Int = getColumnIndexOrThrow(_cursor, "json")
          val _cursorIndexOfFetchedAt: Int = getColumnIndexOrThrow(_cursor, "fetchedAt")
          val _result: ApiSnapshotEntity?
          if (_cursor.moveToFirst()) {
            val _tmpUserId: String
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
            val _tmpKey: String
            _tmpKey = _cursor.getString(_cursorIndexOfKey)
            val _tmpJson: String
            _tmpJson = _cursor.getString(_cursorIndexOfJson)
            val _tmpFetchedAt: Long
            _tmpFetchedAt = _cursor.getLong(_cursorIndexOfFetchedAt)
            _result = ApiSnapshotEntity(_tmpUserId,_tmpKey,_tmpJson,_tmpFetchedAt)
          } else {
            // No matching row gives null rather than an exception.
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          // Selector 0 runs once, so the query goes back to the pool right after the cursor
          // closes.
          statement.release()
        }
      }
      else -> {
        // Only the cursor is closed here; the statement stays bound for the next run.
        val _cursor: Cursor = query(dao.__db, statement, false, null)
        try {
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
          val _cursorIndexOfKey: Int = getColumnIndexOrThrow(_cursor, "key")
          val _cursorIndexOfJson: Int = getColumnIndexOrThrow(_cursor, "json")
          val _cursorIndexOfFetchedAt: Int = getColumnIndexOrThrow(_cursor, "fetchedAt")
          val _result: ApiSnapshotEntity?
          if (_cursor.moveToFirst()) {
            val _tmpUserId: String
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
            val _tmpKey: String
            _tmpKey = _cursor.getString(_cursorIndexOfKey)
            val _tmpJson: String
            _tmpJson = _cursor.getString(_cursorIndexOfJson)
            val _tmpFetchedAt: Long
            _tmpFetchedAt = _cursor.getLong(_cursorIndexOfFetchedAt)
            _result = ApiSnapshotEntity(_tmpUserId,_tmpKey,_tmpJson,_tmpFetchedAt)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }
    }
  }

  // The flow query is re-run on every table change, so its statement is released only here.
  protected fun finalize() {
    when (id) {
      // Only selector 1 still holds the query at this point; selector 0 released it after its
      // read, so nothing happens for it here.
      1 -> {
        statement.release()
      }
      else -> {
      }
    }
  }
}

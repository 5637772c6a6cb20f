/*
 * Implements AnalyticsEventDao on Room's runtime classes. Each method wraps its database work in a
 * Callable and hands it to CoroutinesRoom.execute, passing true to run writes in a transaction and
 * false for reads. Reads acquire a pooled RoomSQLiteQuery, bind arguments, map the cursor by
 * column index, and release both cursor and query in finally. clearAllEvents reuses one compiled
 * SharedSQLiteStatement inside an explicit transaction.
 */
package com.tordabex.name.database.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.tordabex.name.database.AppDatabase_Impl
import com.tordabex.name.database.entities.AnalyticsEventEntity
import java.util.ArrayList
import java.util.concurrent.Callable

/**
 * Implements AnalyticsEventDao over analytics_events. Inserts and the delete by ids run through
 * DaoWriteCallable (kinds 2 and 3).
 */
public class AnalyticsEventDao_Impl(
  __db: AppDatabase_Impl,
) : AnalyticsEventDao {
  /**
   * Internal rather than private, like the insertion adapter, so code elsewhere in the module can
   * reach it.
   */
  internal val __db: AppDatabase_Impl

  /** An id of 0 binds NULL, so SQLite assigns the next row id. */
  internal val __insertionAdapterOfAnalyticsEventEntity: EntityInsertionAdapter<AnalyticsEventEntity>

  /**
   * One compiled DELETE reused across calls. Each acquire must be paired with a release, as in
   * clearAllEvents.
   */
  private val __preparedStmtOfClearAllEvents: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertionAdapterOfAnalyticsEventEntity = object : EntityInsertionAdapter<AnalyticsEventEntity>(__db) {
      // OR ABORT makes an insert whose id is already in the table fail with an exception instead
      // of replacing that row.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `analytics_events` (`id`,`name`,`paramsJson`,`sessionId`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?)"

      // Placeholders 1 to 5 follow the column order in createQuery. Changing one order without the
      // other writes values into the wrong columns.
      protected override fun bind(statement: SupportSQLiteStatement, entity: AnalyticsEventEntity) {
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.name)
        statement.bindString(3, entity.paramsJson)
        statement.bindString(4, entity.sessionId)
        statement.bindLong(5, entity.timestamp)
      }
    }
    this.__preparedStmtOfClearAllEvents = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM analytics_events"
    }
  }

  public override suspend fun insert(event: AnalyticsEventEntity) {
    CoroutinesRoom.execute(__db, true, DaoWriteCallable(this, 2, event))
  }

  public override suspend fun deleteByIds(ids: List<Long>) {
    // ids is copied into a new ArrayList before the call, so later changes to the caller's list
    // don't reach the delete.
    CoroutinesRoom.execute(__db, true, DaoWriteCallable(this, 3, ArrayList(ids)))
  }

  public override suspend fun clearAllEvents(): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      // Acquired before the transaction and released in the outer finally, so the statement is
      // returned even if beginning the transaction or the delete throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfClearAllEvents.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          // Without this call, endTransaction rolls the delete back.
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfClearAllEvents.release(_stmt)
      }
    }
  })

  public override suspend fun count(): Int {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM analytics_events", 0)
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Int> {
      public override fun call(): Int {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // COUNT(*) always yields one row, so the 0 fallback applies only if the cursor is empty.
          return if (_cursor.moveToFirst()) _cursor.getInt(0) else 0
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public override suspend fun getOldestEvents(limit: Int): List<AnalyticsEventEntity> {
    val _statement: RoomSQLiteQuery =
        RoomSQLiteQuery.acquire("SELECT * FROM analytics_events ORDER BY timestamp ASC LIMIT ?", 1)
    // Bound as a long. A negative limit makes SQLite return every row.
    _statement.bindLong(1, limit.toLong())
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
        Callable<List<AnalyticsEventEntity>> {
      public override fun call(): List<AnalyticsEventEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Indexes are looked up once by name and reused for every row. A missing column throws.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfParamsJson: Int = getColumnIndexOrThrow(_cursor, "paramsJson")
          val _cursorIndexOfSessionId: Int = getColumnIndexOrThrow(_cursor, "sessionId")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          // Sized to the row count, so the list does not grow while it is filled.
          val _result: MutableList<AnalyticsEventEntity> = ArrayList(_cursor.count)
          while (_cursor.moveToNext()) {
            // Arguments follow the constructor order id, name, paramsJson, sessionId, timestamp.
            _result.add(AnalyticsEventEntity(_cursor.getLong(_cursorIndexOfId),
                _cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfParamsJson),
                _cursor.getString(_cursorIndexOfSessionId), _cursor.getLong(_cursorIndexOfTimestamp)))
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }
}

/*
 * Runs the pending-ACK queue queries against the pending_acks table through Room. Writes go
 * through CoroutinesRoom.execute with the transaction flag set, and each one wraps its statement
 * in an explicit begin, commit and end, so a throw rolls the change back. Reads bind their
 * arguments into a pooled RoomSQLiteQuery, map each cursor row into a PendingAckEntity and release
 * the query afterwards. The ID-list writes go to PendingAckIdsUpdate, where selector 0 deletes and
 * 1 bumps attempts, and insert and prune go to DaoWriteCallable.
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
import com.tordabex.name.database.entities.PendingAckEntity
import java.util.concurrent.Callable

public class PendingAckDao_Impl(
  __db: AppDatabase_Impl,
) : PendingAckDao {
  /**
   * Internal so the helper callables in this package can compile statements and open transactions
   * on this database.
   */
  internal val __db: AppDatabase_Impl

  /**
   * Shared by enqueue; its INSERT OR REPLACE lets a second row with an existing id take the old
   * row's place.
   */
  internal val __insertionAdapterOfPendingAckEntity: EntityInsertionAdapter<PendingAckEntity>

  /**
   * Reused across calls: acquire hands out the compiled statement and a matching release must
   * follow, which dropExhausted does in a finally.
   */
  internal val __preparedStmtOfDropExhausted: SharedSQLiteStatement

  /** UserStatement kind 3: the user's rows at or past an attempts bound. */
  internal val __preparedStmtOfPrune: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertionAdapterOfPendingAckEntity = object : EntityInsertionAdapter<PendingAckEntity>(__db) {
      // Column order must match the bind indexes below: id is 1 and attempts is 6.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `pending_acks` (`id`,`userId`,`kind`,`ref`,`createdAt`,`attempts`) VALUES (?,?,?,?,?,?)"

      // Every column is bound as non-null; attempts is widened from Int to Long because SQLite
      // integers are bound as longs.
      protected override fun bind(statement: SupportSQLiteStatement, entity: PendingAckEntity) {
        statement.bindString(1, entity.id)
        statement.bindString(2, entity.userId)
        statement.bindString(3, entity.kind)
        statement.bindString(4, entity.ref)
        statement.bindLong(5, entity.createdAt)
        statement.bindLong(6, entity.attempts.toLong())
      }
    }
    this.__preparedStmtOfDropExhausted = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "DELETE FROM pending_acks WHERE attempts >= ?"
    }
    this.__preparedStmtOfPrune = UserStatement(__db, 3)
  }

  /**
   * The explicit transaction commits only if insert returns, so an exception leaves the table
   * unchanged.
   */
  public override suspend fun enqueue(ack: PendingAckEntity): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfPendingAckEntity.insert(ack)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Gives one user's ACKs of one kind, oldest first. Example: with limit 2 and rows created at 30,
   * 10 and 20, it returns the rows at 10 and 20. A negative limit goes straight to SQLite, which
   * then applies no bound.
   */
  public override suspend fun due(
    userId: String,
    kind: String,
    limit: Int,
  ): List<PendingAckEntity> {
    val _sql: String = "SELECT * FROM pending_acks WHERE userId = ? AND kind = ? ORDER BY createdAt ASC LIMIT ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, userId)
    _argIndex = 2
    _statement.bindString(_argIndex, kind)
    _argIndex = 3
    _statement.bindLong(_argIndex, limit.toLong())
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
        Callable<List<PendingAckEntity>> {
      public override fun call(): List<PendingAckEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column positions are looked up by name once per query, so the mapping below does not
          // depend on column order.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
          val _cursorIndexOfKind: Int = getColumnIndexOrThrow(_cursor, "kind")
          val _cursorIndexOfRef: Int = getColumnIndexOrThrow(_cursor, "ref")
          val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
          val _cursorIndexOfAttempts: Int = getColumnIndexOrThrow(_cursor, "attempts")
          val _result: MutableList<PendingAckEntity> = mutableListOf()
          while (_cursor.moveToNext()) {
            val _item: PendingAckEntity
            val _tmpId: String
            _tmpId = _cursor.getString(_cursorIndexOfId)
            val _tmpUserId: String
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
            val _tmpKind: String
            _tmpKind = _cursor.getString(_cursorIndexOfKind)
            val _tmpRef: String
            _tmpRef = _cursor.getString(_cursorIndexOfRef)
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
            val _tmpAttempts: Int
            _tmpAttempts = _cursor.getInt(_cursorIndexOfAttempts)
            _item = PendingAckEntity(_tmpId,_tmpUserId,_tmpKind,_tmpRef,_tmpCreatedAt,_tmpAttempts)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          // The pooled query is released after its single use, so every call acquires a fresh one.
          _statement.release()
        }
      }
    })
  }

  /**
   * Selector 0 of PendingAckIdsUpdate builds a DELETE with one placeholder per id.
   */
  public override suspend fun delete(ids: List<String>): Unit = CoroutinesRoom.execute(__db, true,
      PendingAckIdsUpdate(ids, this, 0))

  public override suspend fun bumpAttempts(ids: List<String>): Unit = CoroutinesRoom.execute(__db,
      true, PendingAckIdsUpdate(ids, this, 1))

  /**
   * Example: dropExhausted(20) removes rows at 20 or more attempts and keeps a row at 19. It acts
   * on every user's rows, unlike prune.
   */
  public override suspend fun dropExhausted(maxAttempts: Int): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      // The argument is bound before the transaction starts, and the outer finally returns the
      // shared statement even when the update throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDropExhausted.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, maxAttempts.toLong())
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDropExhausted.release(_stmt)
      }
    }
  })

  public override suspend fun insert(ack: PendingAckEntity) {
    CoroutinesRoom.execute(__db, true, DaoWriteCallable(this, 7, ack))
  }

  /**
   * Uses the same selector as bumpAttempts, so both add one to each listed id's attempts.
   */
  public override suspend fun markRetry(ids: List<String>): Unit = CoroutinesRoom.execute(__db,
      true, PendingAckIdsUpdate(ids, this, 1))

  public override suspend fun prune(userId: String) {
    CoroutinesRoom.execute(__db, true, DaoWriteCallable(this, 8, userId))
  }
}

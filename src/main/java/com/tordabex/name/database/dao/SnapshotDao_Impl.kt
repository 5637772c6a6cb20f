/*
 * Stores and reads API response snapshots per user and key in api_snapshots. upsert writes through
 * an INSERT OR REPLACE adapter, the two deletes use shared statements, and both reads bind userId
 * and key into a pooled query that SnapshotQueryCallable maps to one ApiSnapshotEntity or null.
 * Selector 0 is a one-shot read that releases the query; selector 1 backs a flow that runs again
 * on each api_snapshots change and keeps the query until finalize.
 */
package com.tordabex.name.database.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.tordabex.name.database.AppDatabase_Impl
import com.tordabex.name.database.entities.ApiSnapshotEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

public class SnapshotDao_Impl(
  __db: AppDatabase_Impl,
) : SnapshotDao {
  /**
   * Internal so SnapshotQueryCallable can run its queries on it.
   */
  internal val __db: AppDatabase_Impl

  internal val __insertionAdapterOfApiSnapshotEntity: EntityInsertionAdapter<ApiSnapshotEntity>

  internal val __preparedStmtOfDelete: SharedSQLiteStatement

  private val __preparedStmtOfDeleteAllForUser: SharedSQLiteStatement

  init {
    this.__db = __db
    // OR REPLACE makes a write that conflicts with an existing row replace it, so only the newest
    // json and fetchedAt remain.
    this.__insertionAdapterOfApiSnapshotEntity = object : EntityInsertionAdapter<ApiSnapshotEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `api_snapshots` (`userId`,`key`,`json`,`fetchedAt`) VALUES (?,?,?,?)"

      // All four fields are bound as non-null; fetchedAt is a Long stored as an integer.
      protected override fun bind(statement: SupportSQLiteStatement, entity: ApiSnapshotEntity) {
        statement.bindString(1, entity.userId)
        statement.bindString(2, entity.key)
        statement.bindString(3, entity.json)
        statement.bindLong(4, entity.fetchedAt)
      }
    }
    // `key` is backquoted so SQLite reads it as a column name and not as the keyword.
    this.__preparedStmtOfDelete = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "DELETE FROM api_snapshots WHERE userId = ? AND `key` = ?"
    }
    this.__preparedStmtOfDeleteAllForUser = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM api_snapshots WHERE userId = ?"
    }
  }

  /**
   * The insert runs in its own explicit transaction and is rolled back if it throws.
   */
  public override suspend fun upsert(snapshot: ApiSnapshotEntity): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfApiSnapshotEntity.insert(snapshot)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun delete(userId: String, key: String): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      // Both arguments are bound before the transaction opens; the shared statement goes back in
      // the outer finally.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDelete.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, userId)
      _argIndex = 2
      _stmt.bindString(_argIndex, key)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDelete.release(_stmt)
      }
    }
  })

  /**
   * Clears every snapshot of one user, whatever the key.
   */
  public override suspend fun deleteAllForUser(userId: String): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAllForUser.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, userId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteAllForUser.release(_stmt)
      }
    }
  })

  /**
   * LIMIT 1 keeps the read to one row, the first that SQLite returns for that pair.
   */
  public override suspend fun get(userId: String, key: String): ApiSnapshotEntity? {
    val _sql: String = "SELECT * FROM api_snapshots WHERE userId = ? AND `key` = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, userId)
    _argIndex = 2
    _statement.bindString(_argIndex, key)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        SnapshotQueryCallable(this, 0, _statement))
  }

  /**
   * The query is bound once here; the flow runs the same bound statement again on every change to
   * api_snapshots and emits null while no row matches.
   */
  public override fun observe(userId: String, key: String): Flow<ApiSnapshotEntity?> {
    val _sql: String = "SELECT * FROM api_snapshots WHERE userId = ? AND `key` = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, userId)
    _argIndex = 2
    _statement.bindString(_argIndex, key)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("api_snapshots"),
        SnapshotQueryCallable(this, 1, _statement))
  }
}

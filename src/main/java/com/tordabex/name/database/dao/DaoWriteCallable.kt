/*
 * Runs one of sixteen database jobs for several DAO implementations, fifteen writes and one query,
 * as a Callable that a caller can hand to an executor or coroutine runner. The kind picks the
 * branch; owner is cast to the DAO type that branch expects and arg to its input, so a mismatched
 * pair fails with ClassCastException before any SQL runs. Write branches open a transaction, run a
 * statement or adapter, mark success and end the transaction in a finally, so a throw rolls the
 * change back. Branches that borrow a shared statement give it back in an outer finally.
 */
package com.tordabex.name.database.dao

import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import com.tordabex.name.database.entities.PendingAckEntity

import java.util.ArrayList
import java.util.concurrent.Callable

/**
 * kind is fixed for the object's life; owner and arg are typed Any, so the casts inside each
 * branch carry the whole contract between the two.
 */
public class DaoWriteCallable(
  private val owner: Any,
  private val kind: Int,
  public val arg: Any,
) : Callable<Any?> {
  /**
   * Any kind outside 0 to 14, negatives included, falls through to call15, the user profile
   * insert. Only kind 9 returns a value, a list; every other branch returns Unit.
   */
  public override fun call(): Any? = when (kind) {
  0 ->
    call0()
  1 ->
    call1()
  2 ->
    call2()
  3 ->
    call3()
  4 ->
    call4()
  5 ->
    call5()
  6 ->
    call6()
  7 ->
    call7()
  8 ->
    call8()
  9 ->
    call9()
  10 ->
    call10()
  11 ->
    call11()
  12 ->
    call12()
  13 ->
    call13()
  14 ->
    call14()
  else ->
    call15()
  }

  /**
   * Binds 0 to the first placeholder and arg, as a String, to the second. In UserDao_Impl this
   * statement is UPDATE users SET isOnline = ? WHERE uid = ?, so for uid arg the row's isOnline
   * becomes 0.
   */
  private fun call0() {
    val _stmt = (owner as UserDao_Impl).__preparedStmtOfUpdateOnlineStatus.acquire()
    val _db = owner.__db
    var _argIndex = 1
    _stmt.bindLong(_argIndex, 0L)
    _argIndex = 2
    _stmt.bindString(_argIndex, arg as String)
    try {
      _db.beginTransaction()
      // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction in
      // the finally rolls the update back.
      try {
        _stmt.executeUpdateDelete()
        _db.setTransactionSuccessful()
      } finally {
        _db.endTransaction()
      }
    } finally {
      // Returning the statement in the outer finally means it goes back to its
      // SharedSQLiteStatement even when the transaction throws, so the next acquire can reuse it.
      owner.__preparedStmtOfUpdateOnlineStatus.release(_stmt)
    }
  }

  /**
   * Binds the String arg as the only placeholder of the owner's delete-user-activities statement,
   * then follows the same transaction and release pattern as call0.
   */
  private fun call1() {
    val _stmt = (owner as ActivityDao_Impl).__preparedStmtOfDeleteUserActivities.acquire()
    val _db = owner.__db
    var _argIndex = 1
    _stmt.bindString(_argIndex, arg as String)
    try {
      _db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        _db.setTransactionSuccessful()
      } finally {
        _db.endTransaction()
      }
    } finally {
      owner.__preparedStmtOfDeleteUserActivities.release(_stmt)
    }
  }

  /**
   * The insertion adapter binds and runs its own statement, so this method only supplies the
   * transaction around it.
   */
  private fun call2() {
    val _db = (owner as AnalyticsEventDao_Impl).__db
    _db.beginTransaction()
    try {
      owner.__insertionAdapterOfAnalyticsEventEntity.insert(arg as
          com.tordabex.name.database.entities.AnalyticsEventEntity)
      _db.setTransactionSuccessful()
    } finally {
      _db.endTransaction()
    }
  }

  /**
   * The SQL is built on every call because the placeholder count follows the list size: three ids
   * give DELETE FROM analytics_events WHERE id IN (?,?,?).
   */
  private fun call3() {
    val _sql: String = run {
    val _stringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM analytics_events WHERE id IN (")
    val _inputSize = (arg as ArrayList<Long>).size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.toString()
    }
    // Compiled on the database each time instead of taken from a shared statement, since the text
    // changes with the list length.
    val _stmt = (owner as
        AnalyticsEventDao_Impl).__db.compileStatement(_sql)
    var _argIndex = 1
    // Ids bind in list order to placeholders 1 to n; the placeholder count and this loop come from
    // the same list, so they always line up.
    for (_item: Long in (arg as ArrayList<Long>)) {
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    val _db = (owner as AnalyticsEventDao_Impl).__db
    _db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      _db.setTransactionSuccessful()
    } finally {
      _db.endTransaction()
    }
  }

  /**
   * The whole list is inserted inside one transaction, so if any insert throws, none of the rows
   * are kept.
   */
  private fun call4() {
    val _db = (owner as FriendDao_Impl).__db
    _db.beginTransaction()
    try {
      owner.__insertionAdapterOfFriendEntity.insert(arg as List<com.tordabex.name.database.entities.FriendEntity>)
      _db.setTransactionSuccessful()
    } finally {
      _db.endTransaction()
    }
  }

  /**
   * Same all-or-nothing list insert as call4, for inventory items.
   */
  private fun call5() {
    val _db = (owner as InventoryDao_Impl).__db
    _db.beginTransaction()
    try {
      owner.__insertionAdapterOfInventoryItemEntity.insert(arg as
          List<com.tordabex.name.database.entities.InventoryItemEntity>)
      _db.setTransactionSuccessful()
    } finally {
      _db.endTransaction()
    }
  }

  /**
   * Runs the owner's delete-all statement with arg as its one String placeholder.
   */
  private fun call6() {
    val _stmt = (owner as InventoryDao_Impl).__preparedStmtOfDeleteAll.acquire()
    val _db = owner.__db
    var _argIndex = 1
    _stmt.bindString(_argIndex, arg as String)
    try {
      _db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        _db.setTransactionSuccessful()
      } finally {
        _db.endTransaction()
      }
    } finally {
      owner.__preparedStmtOfDeleteAll.release(_stmt)
    }
  }

  /**
   * Inserts a single PendingAckEntity in its own transaction.
   */
  private fun call7() {
    val _db = (owner as PendingAckDao_Impl).__db
    _db.beginTransaction()
    try {
      owner.__insertionAdapterOfPendingAckEntity.insert(arg as
          com.tordabex.name.database.entities.PendingAckEntity)
      _db.setTransactionSuccessful()
    } finally {
      _db.endTransaction()
    }
  }

  /**
   * Binds arg as the first placeholder and the fixed value 20 as the second before running the
   * owner's prune statement.
   */
  private fun call8() {
    val _stmt = (owner as PendingAckDao_Impl).__preparedStmtOfPrune.acquire()
    val _db = owner.__db
    var _argIndex = 1
    _stmt.bindString(_argIndex, arg as String)
    _argIndex = 2
    _stmt.bindLong(_argIndex, 20L)
    try {
      _db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        _db.setTransactionSuccessful()
      } finally {
        _db.endTransaction()
      }
    } finally {
      owner.__preparedStmtOfPrune.release(_stmt)
    }
  }

  /**
   * Runs the RoomSQLiteQuery passed in arg and maps every row to a PendingAckEntity; an empty
   * result gives an empty list.
   */
  private fun call9(): List<PendingAckEntity> {
    val _statement = arg as RoomSQLiteQuery
    val _cursor = query((owner as PendingAckDao_Impl).__db, _statement, false, null)
    try {
      // Indexes are looked up by name once, before the loop, so a query lacking any of the six
      // columns throws at once and column order in the SELECT does not matter.
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
      val _cursorIndexOfKind: Int = getColumnIndexOrThrow(_cursor, "kind")
      val _cursorIndexOfRef: Int = getColumnIndexOrThrow(_cursor, "ref")
      val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
      val _cursorIndexOfAttempts: Int = getColumnIndexOrThrow(_cursor, "attempts")
      // Sized to the cursor's row count so the list does not grow while it fills.
      val _result: MutableList<PendingAckEntity> = ArrayList<PendingAckEntity>(_cursor.count)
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
      _statement.release()
    }
  }

  /**
   * All-or-nothing insert of a list of quests.
   */
  private fun call10() {
    val _db = (owner as QuestDao_Impl).__db
    _db.beginTransaction()
    try {
      owner.__insertionAdapterOfQuestEntity.insert(arg as List<com.tordabex.name.database.entities.QuestEntity>)
      _db.setTransactionSuccessful()
    } finally {
      _db.endTransaction()
    }
  }

  /**
   * handle runs the update adapter's UPDATE for the one quest; a quest with no matching row
   * changes nothing.
   */
  private fun call11() {
    val _db = (owner as QuestDao_Impl).__db
    _db.beginTransaction()
    try {
      owner.__updateAdapterOfQuestEntity.handle(arg as
          com.tordabex.name.database.entities.QuestEntity)
      _db.setTransactionSuccessful()
    } finally {
      _db.endTransaction()
    }
  }

  /**
   * Inserts one snapshot entity in its own transaction.
   */
  private fun call12() {
    val _db = (owner as SnapshotDao_Impl).__db
    _db.beginTransaction()
    try {
      owner.__insertionAdapterOfApiSnapshotEntity.insert(arg as
          com.tordabex.name.database.entities.ApiSnapshotEntity)
      _db.setTransactionSuccessful()
    } finally {
      _db.endTransaction()
    }
  }

  /**
   * Single achievement insert; call14 is the list form on the same adapter.
   */
  private fun call13() {
    val _db = (owner as UserAchievementDao_Impl).__db
    _db.beginTransaction()
    try {
      owner.__insertionAdapterOfUserAchievementEntity.insert(arg as
          com.tordabex.name.database.entities.UserAchievementEntity)
      _db.setTransactionSuccessful()
    } finally {
      _db.endTransaction()
    }
  }

  /**
   * List form: every achievement in arg is inserted in one transaction.
   */
  private fun call14() {
    val _db = (owner as UserAchievementDao_Impl).__db
    _db.beginTransaction()
    try {
      owner.__insertionAdapterOfUserAchievementEntity.insert(arg as
          List<com.tordabex.name.database.entities.UserAchievementEntity>)
      _db.setTransactionSuccessful()
    } finally {
      _db.endTransaction()
    }
  }

  /**
   * Reached by kind 15 and by any kind the dispatch does not list.
   */
  private fun call15() {
    val _db = (owner as UserProfileDao_Impl).__db
    _db.beginTransaction()
    try {
      owner.__insertionAdapterOfUserProfileEntity.insert(arg as
          com.tordabex.name.database.entities.UserProfileEntity)
      _db.setTransactionSuccessful()
    } finally {
      _db.endTransaction()
    }
  }
}

/*
 * Runs a bound friends query against FriendDao_Impl's database and maps the cursor, with classId
 * deciding both the result's shape and when the query is released. Ids 0 and 1 turn every row into
 * a FriendEntity, in cursor order, and return the list; any other id returns the first column of
 * the first row as an Int. Id 1 serves single reads and releases the query at the end of call. Ids
 * 0 and 2 serve flows that re-run the same query, and they release it in finalize. call returns
 * Any, so callers cast the result to the type their id produces.
 */
package com.tordabex.name.database.dao

import android.database.Cursor

import androidx.room.RoomSQLiteQuery

import androidx.room.util.getColumnIndexOrThrow

import com.tordabex.name.database.entities.FriendEntity

import java.util.concurrent.Callable

import androidx.room.util.query

@Suppress("UNCHECKED_CAST")
internal class FriendQueryCallable(
  private val dao: FriendDao_Impl,
  private val statement: RoomSQLiteQuery,
  private val classId: Int,
) : Callable<Any> {

  /**
   * Each call opens and closes its own cursor, so the same instance can be called again on every
   * flow re-run.
   */
  public override fun call(): Any {

    // Any other class id runs a single-value count query
    if (classId != 0 && classId != 1) {
      val _countCursor: Cursor = query(dao.__db, statement, false)
      try {
        // COUNT(*) yields one row; an empty cursor would give 0.
        return if (_countCursor.moveToFirst()) _countCursor.getInt(0) else 0
      } finally {
        _countCursor.close()
      }
    }

    val _cursor: Cursor = query(dao.__db, statement, false)
    try {
      // Indices are looked up by name once per call, before the row loop. getColumnIndexOrThrow
      // throws if the result lacks a column, so SELECT * must still return every FriendEntity
      // column.
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
      val _cursorIndexOfOtherUserId: Int = getColumnIndexOrThrow(_cursor,
          "otherUserId")
      val _cursorIndexOfRelation: Int = getColumnIndexOrThrow(_cursor, "relation")
      val _cursorIndexOfRequestId: Int = getColumnIndexOrThrow(_cursor, "requestId")
      val _cursorIndexOfFriendshipId: Int = getColumnIndexOrThrow(_cursor,
          "friendshipId")
      val _cursorIndexOfUsername: Int = getColumnIndexOrThrow(_cursor, "username")
      val _cursorIndexOfCharacterClass: Int = getColumnIndexOrThrow(_cursor,
          "characterClass")
      val _cursorIndexOfLevel: Int = getColumnIndexOrThrow(_cursor, "level")
      val _cursorIndexOfTotalXp: Int = getColumnIndexOrThrow(_cursor, "totalXp")
      val _cursorIndexOfWeekXp: Int = getColumnIndexOrThrow(_cursor, "weekXp")
      val _cursorIndexOfFriendsSince: Int = getColumnIndexOrThrow(_cursor,
          "friendsSince")
      val _cursorIndexOfLastSeenDay: Int = getColumnIndexOrThrow(_cursor,
          "lastSeenDay")
      val _cursorIndexOfCosmeticsJson: Int = getColumnIndexOrThrow(_cursor,
          "cosmeticsJson")
      val _cursorIndexOfSource: Int = getColumnIndexOrThrow(_cursor, "source")
      val _cursorIndexOfCreatedDate: Int = getColumnIndexOrThrow(_cursor,
          "createdDate")
      val _cursorIndexOfListPosition: Int = getColumnIndexOrThrow(_cursor,
          "listPosition")
      val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
      // Sizing the list with the cursor's row count avoids regrowth while rows are added.
      val _result: MutableList<FriendEntity> = ArrayList<FriendEntity>(_cursor.count)
      while (_cursor.moveToNext()) {
        val _item: FriendEntity
        val _tmpId: String
        _tmpId = _cursor.getString(_cursorIndexOfId)
        val _tmpUserId: String
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
        val _tmpOtherUserId: String
        _tmpOtherUserId = _cursor.getString(_cursorIndexOfOtherUserId)
        val _tmpRelation: String
        _tmpRelation = _cursor.getString(_cursorIndexOfRelation)
        // Each nullable column is tested with isNull first, so that a NULL becomes null instead of
        // a default value.
        val _tmpRequestId: String?
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _tmpRequestId = null
        } else {
          _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId)
        }
        val _tmpFriendshipId: String?
        if (_cursor.isNull(_cursorIndexOfFriendshipId)) {
          _tmpFriendshipId = null
        } else {
          _tmpFriendshipId = _cursor.getString(_cursorIndexOfFriendshipId)
        }
        val _tmpUsername: String
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername)
        val _tmpCharacterClass: String?
        if (_cursor.isNull(_cursorIndexOfCharacterClass)) {
          _tmpCharacterClass = null
        } else {
          _tmpCharacterClass = _cursor.getString(_cursorIndexOfCharacterClass)
        }
        // The check matters for the Int columns: getInt on a NULL value returns 0, so a missing
        // level would otherwise read back as 0.
        val _tmpLevel: Int?
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null
        } else {
          _tmpLevel = _cursor.getInt(_cursorIndexOfLevel)
        }
        val _tmpTotalXp: Int?
        if (_cursor.isNull(_cursorIndexOfTotalXp)) {
          _tmpTotalXp = null
        } else {
          _tmpTotalXp = _cursor.getInt(_cursorIndexOfTotalXp)
        }
        val _tmpWeekXp: Int?
        if (_cursor.isNull(_cursorIndexOfWeekXp)) {
          _tmpWeekXp = null
        } else {
          _tmpWeekXp = _cursor.getInt(_cursorIndexOfWeekXp)
        }
        val _tmpFriendsSince: String?
        if (_cursor.isNull(_cursorIndexOfFriendsSince)) {
          _tmpFriendsSince = null
        } else {
          _tmpFriendsSince = _cursor.getString(_cursorIndexOfFriendsSince)
        }
        val _tmpLastSeenDay: String?
        if (_cursor.isNull(_cursorIndexOfLastSeenDay)) {
          _tmpLastSeenDay = null
        } else {
          _tmpLastSeenDay = _cursor.getString(_cursorIndexOfLastSeenDay)
        }
        val _tmpCosmeticsJson: String?
        if (_cursor.isNull(_cursorIndexOfCosmeticsJson)) {
          _tmpCosmeticsJson = null
        } else {
          _tmpCosmeticsJson = _cursor.getString(_cursorIndexOfCosmeticsJson)
        }
        val _tmpSource: String?
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource)
        }
        val _tmpCreatedDate: String?
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmpCreatedDate = null
        } else {
          _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate)
        }
        val _tmpListPosition: Int
        _tmpListPosition = _cursor.getInt(_cursorIndexOfListPosition)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
        // Arguments are positional, in the same order as the insert's columns. Reordering
        // FriendEntity's constructor would swap same-typed fields without any error.
        _item =
            FriendEntity(_tmpId,_tmpUserId,_tmpOtherUserId,_tmpRelation,_tmpRequestId,_tmpFriendshipId,_tmpUsername,_tmpCharacterClass,_tmpLevel,_tmpTotalXp,_tmpWeekXp,_tmpFriendsSince,_tmpLastSeenDay,_tmpCosmeticsJson,_tmpSource,_tmpCreatedDate,_tmpListPosition,_tmpUpdatedAt)
        _result.add(_item)
      }
      return _result
    } finally {
      // The cursor is closed before the query is released, on success and on failure alike.
      _cursor.close()
      // One-shot reads release the query right away; observed queries release it in finalize
      if (classId == 1) {
        statement.release()
      }
    }
  }

  /**
   * Queries of ids 0 and 2 outlive the call because flows run them again, so they are released
   * only when this callable is garbage collected. Id 1 was already released in call, and other ids
   * release nothing here.
   */
  protected fun finalize() {
    when (classId) {
      0 -> statement.release()
      2 -> statement.release()
    }
  }
}

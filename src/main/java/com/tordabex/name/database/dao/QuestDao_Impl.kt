package com.tordabex.name.database.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.tordabex.name.database.AppDatabase_Impl
import com.tordabex.name.database.entities.QuestEntity
import java.util.concurrent.Callable

/**
 * Implements QuestDao over the quests table. Each write runs in a transaction on __db, and
 * compiled statements are shared between calls.
 */
public class QuestDao_Impl(
  __db: AppDatabase_Impl,
) : QuestDao {
  internal val __db: AppDatabase_Impl

  private val __insertionAdapterOfQuestEntity: EntityInsertionAdapter<QuestEntity>

  private val __updateAdapterOfQuestEntity: EntityDeletionOrUpdateAdapter<QuestEntity>

  /**
   * These shared statements are internal because QuestDeleteCallable and QuestStatusUpdateCallable
   * use them from outside this class.
   */
  internal val __preparedStmtOfDeleteQuest: SharedSQLiteStatement

  internal val __preparedStmtOfDeleteUserQuests: SharedSQLiteStatement

  internal val __preparedStmtOfUpdateQuestStatus: SharedSQLiteStatement

  private val __preparedStmtOfStopCurrentActiveTimers: SharedSQLiteStatement

  init {
    this.__db = __db
    // INSERT OR IGNORE leaves a row whose id already exists untouched and raises no error.
    this.__insertionAdapterOfQuestEntity = object : EntityInsertionAdapter<QuestEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `quests` (`id`,`userId`,`type`,`status`,`questText`,`questDuration`,`questCompletedAt`,`subtasksJson`,`periodIndex`,`isTimerActive`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: QuestEntity) {
        statement.bindString(1, entity.id)
        statement.bindString(2, entity.userId)
        statement.bindString(3, entity.type)
        statement.bindString(4, entity.status)
        statement.bindString(5, entity.questText)
        statement.bindString(6, entity.questDuration)
        // questCompletedAt is nullable, so null is bound as SQL NULL rather than a number.
        val _tmpQuestCompletedAt: Long? = entity.questCompletedAt
        if (_tmpQuestCompletedAt == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpQuestCompletedAt)
        }
        statement.bindString(8, entity.subtasksJson)
        statement.bindString(9, entity.periodIndex)
        // Booleans are stored as 1 or 0, and getActiveQuests reads any non-zero value back as
        // true.
        val _tmp: Int = if (entity.isTimerActive) 1 else 0
        statement.bindLong(10, _tmp.toLong())
        statement.bindLong(11, entity.createdAt)
      }
    }
    // The row is matched on id. The entity's id is bound both at 1 as the new value and at 12 in
    // the WHERE, so the key itself never changes.
    this.__updateAdapterOfQuestEntity = object : EntityDeletionOrUpdateAdapter<QuestEntity>(__db) {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `quests` SET `id` = ?,`userId` = ?,`type` = ?,`status` = ?,`questText` = ?,`questDuration` = ?,`questCompletedAt` = ?,`subtasksJson` = ?,`periodIndex` = ?,`isTimerActive` = ?,`createdAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: QuestEntity) {
        statement.bindString(1, entity.id)
        statement.bindString(2, entity.userId)
        statement.bindString(3, entity.type)
        statement.bindString(4, entity.status)
        statement.bindString(5, entity.questText)
        statement.bindString(6, entity.questDuration)
        val _tmpQuestCompletedAt: Long? = entity.questCompletedAt
        if (_tmpQuestCompletedAt == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpQuestCompletedAt)
        }
        statement.bindString(8, entity.subtasksJson)
        statement.bindString(9, entity.periodIndex)
        val _tmp: Int = if (entity.isTimerActive) 1 else 0
        statement.bindLong(10, _tmp.toLong())
        statement.bindLong(11, entity.createdAt)
        // Index 12 is the WHERE id, so a quest with no row of that id updates nothing.
        statement.bindString(12, entity.id)
      }
    }
    this.__preparedStmtOfDeleteQuest = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM quests WHERE id = ?"
    }
    this.__preparedStmtOfDeleteUserQuests = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM quests WHERE userId = ?"
    }
    this.__preparedStmtOfUpdateQuestStatus = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "UPDATE quests SET status = ?, questCompletedAt = ?, isTimerActive = ? WHERE id = ?"
    }
    this.__preparedStmtOfStopCurrentActiveTimers = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "UPDATE quests SET isTimerActive = false WHERE userId = ? AND isTimerActive = true"
    }
  }

  public override suspend fun insertQuest(quest: QuestEntity): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfQuestEntity.insert(quest)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun updateQuest(quest: QuestEntity): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // Updates the row whose id matches the quest. With no such row nothing changes.
        __updateAdapterOfQuestEntity.handle(quest)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * The trailing 0 selects the single-quest delete in QuestDeleteCallable, and deleteUserQuests
   * passes 1.
   */
  public override suspend fun deleteQuest(questId: String): Unit = CoroutinesRoom.execute(__db,
      true, QuestDeleteCallable(this, questId, 0))

  public override suspend fun deleteUserQuests(userId: String): Unit = CoroutinesRoom.execute(__db,
      true, QuestDeleteCallable(this, userId, 1))

  /**
   * The arguments are handed to QuestStatusUpdateCallable as status, completedAt, isTimerActive,
   * questId, the order in which it binds them to placeholders 1 to 4.
   */
  public override suspend fun updateQuestStatus(
    questId: String,
    status: String,
    completedAt: Long?,
    isTimerActive: Boolean,
  ): Unit = CoroutinesRoom.execute(__db, true,
      QuestStatusUpdateCallable(this, status, completedAt, isTimerActive, questId))

  public override suspend fun stopCurrentActiveTimers(userId: String): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The statement is acquired and bound before the try, and the outer finally releases it
      // whether or not the update throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfStopCurrentActiveTimers.acquire()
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
        __preparedStmtOfStopCurrentActiveTimers.release(_stmt)
      }
    }
  })

  /**
   * status has no default here. The "ACTIVE" default is declared on the interface.
   */
  public override suspend fun getActiveQuests(userId: String, status: String): List<QuestEntity> {
    val _sql: String = "SELECT * FROM quests WHERE userId = ? AND status = ? ORDER BY createdAt DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, userId)
    _argIndex = 2
    _statement.bindString(_argIndex, status)
    // The signal lets cancelling the coroutine abort the running query.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
        Callable<List<QuestEntity>> {
      public override fun call(): List<QuestEntity> {
        // The cursor and the pooled query both go back in finally, also when a column is missing.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfQuestText: Int = getColumnIndexOrThrow(_cursor, "questText")
          val _cursorIndexOfQuestDuration: Int = getColumnIndexOrThrow(_cursor, "questDuration")
          val _cursorIndexOfQuestCompletedAt: Int = getColumnIndexOrThrow(_cursor, "questCompletedAt")
          val _cursorIndexOfSubtasksJson: Int = getColumnIndexOrThrow(_cursor, "subtasksJson")
          val _cursorIndexOfPeriodIndex: Int = getColumnIndexOrThrow(_cursor, "periodIndex")
          val _cursorIndexOfIsTimerActive: Int = getColumnIndexOrThrow(_cursor, "isTimerActive")
          val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
          val _result: MutableList<QuestEntity> = mutableListOf()
          while (_cursor.moveToNext()) {
            val _item: QuestEntity
            val _tmpId: String
            _tmpId = _cursor.getString(_cursorIndexOfId)
            val _tmpUserId: String
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
            val _tmpType: String
            _tmpType = _cursor.getString(_cursorIndexOfType)
            val _tmpStatus: String
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
            val _tmpQuestText: String
            _tmpQuestText = _cursor.getString(_cursorIndexOfQuestText)
            val _tmpQuestDuration: String
            _tmpQuestDuration = _cursor.getString(_cursorIndexOfQuestDuration)
            // Checked with isNull first, because getLong cannot return null and a missing
            // completion time must stay null in the entity.
            val _tmpQuestCompletedAt: Long?
            if (_cursor.isNull(_cursorIndexOfQuestCompletedAt)) {
              _tmpQuestCompletedAt = null
            } else {
              _tmpQuestCompletedAt = _cursor.getLong(_cursorIndexOfQuestCompletedAt)
            }
            val _tmpSubtasksJson: String
            _tmpSubtasksJson = _cursor.getString(_cursorIndexOfSubtasksJson)
            val _tmpPeriodIndex: String
            _tmpPeriodIndex = _cursor.getString(_cursorIndexOfPeriodIndex)
            val _tmpIsTimerActive: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsTimerActive)
            // Any non-zero stored value reads as true.
            _tmpIsTimerActive = _tmp != 0
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
            _item =
                QuestEntity(_tmpId,_tmpUserId,_tmpType,_tmpStatus,_tmpQuestText,_tmpQuestDuration,_tmpQuestCompletedAt,_tmpSubtasksJson,_tmpPeriodIndex,_tmpIsTimerActive,_tmpCreatedAt)
            _result.add(_item)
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

/*
 * Maps the quests table through Room for QuestDao. The init block builds one insert adapter, one
 * update adapter and four shared statements; write methods run them inside explicit transactions,
 * either inline or through QuestDeleteCallable and QuestStatusUpdateCallable, which reach the
 * internal fields. Reads acquire a pooled RoomSQLiteQuery, bind the user or quest id and hand it
 * to QuestQueryCallable with a class id, or run it inline for the count. Flows register the quests
 * table, so each committed write to it makes them query again. The two replace methods run the
 * interface's default bodies inside withTransaction.
 */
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
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.tordabex.name.database.AppDatabase_Impl
import com.tordabex.name.database.entities.QuestEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

public class QuestDao_Impl(
  __db: AppDatabase_Impl,
) : QuestDao {
  /**
   * Internal so the callables in this package can open transactions and acquire statements on it.
   */
  internal val __db: AppDatabase_Impl

  /**
   * INSERT OR IGNORE adapter behind insertQuest.
   */
  internal val __insertionAdapterOfQuestEntity: EntityInsertionAdapter<QuestEntity>

  /**
   * Behind updateQuest; it rewrites every column of the row matched by questId.
   */
  internal val __updateAdapterOfQuestEntity: EntityDeletionOrUpdateAdapter<QuestEntity>

  /**
   * QuestDeleteCallable acquires and releases this per call; the next two fields are shared the
   * same way, by its user branch and by QuestStatusUpdateCallable.
   */
  internal val __preparedStmtOfDeleteQuest: SharedSQLiteStatement

  internal val __preparedStmtOfDeleteUserQuests: SharedSQLiteStatement

  internal val __preparedStmtOfUpdateQuestStatus: SharedSQLiteStatement

  /**
   * Private because only stopCurrentActiveTimers uses it.
   */
  private val __preparedStmtOfStopCurrentActiveTimers: SharedSQLiteStatement

  /**
   * The adapters and statements are created here, but each compiles its SQL only on first use and
   * then reuses it.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfQuestEntity = object : EntityInsertionAdapter<QuestEntity>(__db) {
      // The 46 columns here must stay in the same order as bind indexes 1 to 46 below.
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `quests` (`questId`,`userId`,`title`,`description`,`type`,`status`,`rewardXp`,`coinReward`,`difficulty`,`category`,`requirements`,`target`,`progress`,`createdAt`,`startedAt`,`completedAt`,`expiresAt`,`iconResource`,`tags`,`requiredAction`,`completed`,`isSynced`,`serverQuestId`,`timerStartedAt`,`timerDurationMs`,`isTimerActive`,`serverType`,`serverCategory`,`templateId`,`kind`,`unit`,`chapterJson`,`eventId`,`sortOrder`,`listPosition`,`autoClaim`,`claimUntil`,`summary`,`hint`,`briefingJson`,`completionJson`,`rewardItemsJson`,`journeyJson`,`ctaJson`,`requirementsRawJson`,`storyPayloadJson`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Several property names differ from their columns: id goes to questId, xpReward to
      // rewardXp, requirementsJson to requirements, maxProgress to target, tagsJson to tags,
      // legacyRequiredAction to requiredAction and legacyCompleted to completed.
      protected override fun bind(statement: SupportSQLiteStatement, entity: QuestEntity) {
        statement.bindString(1, entity.id)
        statement.bindString(2, entity.userId)
        statement.bindString(3, entity.title)
        statement.bindString(4, entity.description)
        statement.bindString(5, entity.type)
        statement.bindString(6, entity.status)
        statement.bindLong(7, entity.xpReward.toLong())
        statement.bindLong(8, entity.coinReward.toLong())
        statement.bindLong(9, entity.difficulty.toLong())
        statement.bindString(10, entity.category)
        statement.bindString(11, entity.requirementsJson)
        statement.bindLong(12, entity.maxProgress.toLong())
        statement.bindLong(13, entity.progress.toLong())
        statement.bindLong(14, entity.createdAt)
        // Nullable properties bind SQL NULL rather than a placeholder value, so a missing start
        // time reads back as null.
        val _tmpStartedAt: Long? = entity.startedAt
        if (_tmpStartedAt == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpStartedAt)
        }
        val _tmpCompletedAt: Long? = entity.completedAt
        if (_tmpCompletedAt == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpCompletedAt)
        }
        val _tmpExpiresAt: Long? = entity.expiresAt
        if (_tmpExpiresAt == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmpExpiresAt)
        }
        statement.bindString(18, entity.iconResource)
        statement.bindString(19, entity.tagsJson)
        statement.bindString(20, entity.legacyRequiredAction)
        // Booleans are stored as 1 or 0, which matches the isTimerActive = true test in the
        // stop-timers query.
        val _tmp: Int = if (entity.legacyCompleted) 1 else 0
        statement.bindLong(21, _tmp.toLong())
        val _tmp_1: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(22, _tmp_1.toLong())
        val _tmpServerQuestId: String? = entity.serverQuestId
        if (_tmpServerQuestId == null) {
          statement.bindNull(23)
        } else {
          statement.bindString(23, _tmpServerQuestId)
        }
        val _tmpTimerStartedAt: Long? = entity.timerStartedAt
        if (_tmpTimerStartedAt == null) {
          statement.bindNull(24)
        } else {
          statement.bindLong(24, _tmpTimerStartedAt)
        }
        statement.bindLong(25, entity.timerDurationMs)
        val _tmp_2: Int = if (entity.isTimerActive) 1 else 0
        statement.bindLong(26, _tmp_2.toLong())
        statement.bindString(27, entity.serverType)
        statement.bindString(28, entity.serverCategory)
        val _tmpTemplateId: String? = entity.templateId
        if (_tmpTemplateId == null) {
          statement.bindNull(29)
        } else {
          statement.bindString(29, _tmpTemplateId)
        }
        statement.bindString(30, entity.kind)
        statement.bindString(31, entity.unit)
        val _tmpChapterJson: String? = entity.chapterJson
        if (_tmpChapterJson == null) {
          statement.bindNull(32)
        } else {
          statement.bindString(32, _tmpChapterJson)
        }
        val _tmpEventId: String? = entity.eventId
        if (_tmpEventId == null) {
          statement.bindNull(33)
        } else {
          statement.bindString(33, _tmpEventId)
        }
        // sortOrder and listPosition are Ints widened to Long; listPosition orders both of the
        // by-user reads.
        statement.bindLong(34, entity.sortOrder.toLong())
        statement.bindLong(35, entity.listPosition.toLong())
        val _tmp_3: Int = if (entity.autoClaim) 1 else 0
        statement.bindLong(36, _tmp_3.toLong())
        val _tmpClaimUntil: Long? = entity.claimUntil
        if (_tmpClaimUntil == null) {
          statement.bindNull(37)
        } else {
          statement.bindLong(37, _tmpClaimUntil)
        }
        statement.bindString(38, entity.summary)
        val _tmpHint: String? = entity.hint
        if (_tmpHint == null) {
          statement.bindNull(39)
        } else {
          statement.bindString(39, _tmpHint)
        }
        // briefingJson, completionJson and rewardItemsJson are non-null and always bound as
        // strings, while the four that follow may be NULL.
        statement.bindString(40, entity.briefingJson)
        statement.bindString(41, entity.completionJson)
        statement.bindString(42, entity.rewardItemsJson)
        val _tmpJourneyJson: String? = entity.journeyJson
        if (_tmpJourneyJson == null) {
          statement.bindNull(43)
        } else {
          statement.bindString(43, _tmpJourneyJson)
        }
        val _tmpCtaJson: String? = entity.ctaJson
        if (_tmpCtaJson == null) {
          statement.bindNull(44)
        } else {
          statement.bindString(44, _tmpCtaJson)
        }
        val _tmpRequirementsRawJson: String? = entity.requirementsRawJson
        if (_tmpRequirementsRawJson == null) {
          statement.bindNull(45)
        } else {
          statement.bindString(45, _tmpRequirementsRawJson)
        }
        val _tmpStoryPayloadJson: String? = entity.storyPayloadJson
        if (_tmpStoryPayloadJson == null) {
          statement.bindNull(46)
        } else {
          statement.bindString(46, _tmpStoryPayloadJson)
        }
      }
    }
    // The row is matched on questId. The entity's id is bound both at 1 as the new value and at
    // 47 in the WHERE, so the key itself never changes.
    this.__updateAdapterOfQuestEntity = object : EntityDeletionOrUpdateAdapter<QuestEntity>(__db) {
      // UPDATE OR ABORT makes a constraint violation throw and undo this statement, so
      // updateQuest's transaction then ends without a commit.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `quests` SET `questId` = ?,`userId` = ?,`title` = ?,`description` = ?,`type` = ?,`status` = ?,`rewardXp` = ?,`coinReward` = ?,`difficulty` = ?,`category` = ?,`requirements` = ?,`target` = ?,`progress` = ?,`createdAt` = ?,`startedAt` = ?,`completedAt` = ?,`expiresAt` = ?,`iconResource` = ?,`tags` = ?,`requiredAction` = ?,`completed` = ?,`isSynced` = ?,`serverQuestId` = ?,`timerStartedAt` = ?,`timerDurationMs` = ?,`isTimerActive` = ?,`serverType` = ?,`serverCategory` = ?,`templateId` = ?,`kind` = ?,`unit` = ?,`chapterJson` = ?,`eventId` = ?,`sortOrder` = ?,`listPosition` = ?,`autoClaim` = ?,`claimUntil` = ?,`summary` = ?,`hint` = ?,`briefingJson` = ?,`completionJson` = ?,`rewardItemsJson` = ?,`journeyJson` = ?,`ctaJson` = ?,`requirementsRawJson` = ?,`storyPayloadJson` = ? WHERE `questId` = ?"

      // Binds 1 to 46 exactly as the insert adapter does, so a column change must be made in both
      // places.
      protected override fun bind(statement: SupportSQLiteStatement, entity: QuestEntity) {
        statement.bindString(1, entity.id)
        statement.bindString(2, entity.userId)
        statement.bindString(3, entity.title)
        statement.bindString(4, entity.description)
        statement.bindString(5, entity.type)
        statement.bindString(6, entity.status)
        statement.bindLong(7, entity.xpReward.toLong())
        statement.bindLong(8, entity.coinReward.toLong())
        statement.bindLong(9, entity.difficulty.toLong())
        statement.bindString(10, entity.category)
        statement.bindString(11, entity.requirementsJson)
        statement.bindLong(12, entity.maxProgress.toLong())
        statement.bindLong(13, entity.progress.toLong())
        statement.bindLong(14, entity.createdAt)
        val _tmpStartedAt: Long? = entity.startedAt
        if (_tmpStartedAt == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpStartedAt)
        }
        val _tmpCompletedAt: Long? = entity.completedAt
        if (_tmpCompletedAt == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpCompletedAt)
        }
        val _tmpExpiresAt: Long? = entity.expiresAt
        if (_tmpExpiresAt == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmpExpiresAt)
        }
        statement.bindString(18, entity.iconResource)
        statement.bindString(19, entity.tagsJson)
        statement.bindString(20, entity.legacyRequiredAction)
        val _tmp: Int = if (entity.legacyCompleted) 1 else 0
        statement.bindLong(21, _tmp.toLong())
        val _tmp_1: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(22, _tmp_1.toLong())
        val _tmpServerQuestId: String? = entity.serverQuestId
        if (_tmpServerQuestId == null) {
          statement.bindNull(23)
        } else {
          statement.bindString(23, _tmpServerQuestId)
        }
        val _tmpTimerStartedAt: Long? = entity.timerStartedAt
        if (_tmpTimerStartedAt == null) {
          statement.bindNull(24)
        } else {
          statement.bindLong(24, _tmpTimerStartedAt)
        }
        statement.bindLong(25, entity.timerDurationMs)
        val _tmp_2: Int = if (entity.isTimerActive) 1 else 0
        statement.bindLong(26, _tmp_2.toLong())
        statement.bindString(27, entity.serverType)
        statement.bindString(28, entity.serverCategory)
        val _tmpTemplateId: String? = entity.templateId
        if (_tmpTemplateId == null) {
          statement.bindNull(29)
        } else {
          statement.bindString(29, _tmpTemplateId)
        }
        statement.bindString(30, entity.kind)
        statement.bindString(31, entity.unit)
        val _tmpChapterJson: String? = entity.chapterJson
        if (_tmpChapterJson == null) {
          statement.bindNull(32)
        } else {
          statement.bindString(32, _tmpChapterJson)
        }
        val _tmpEventId: String? = entity.eventId
        if (_tmpEventId == null) {
          statement.bindNull(33)
        } else {
          statement.bindString(33, _tmpEventId)
        }
        statement.bindLong(34, entity.sortOrder.toLong())
        statement.bindLong(35, entity.listPosition.toLong())
        val _tmp_3: Int = if (entity.autoClaim) 1 else 0
        statement.bindLong(36, _tmp_3.toLong())
        val _tmpClaimUntil: Long? = entity.claimUntil
        if (_tmpClaimUntil == null) {
          statement.bindNull(37)
        } else {
          statement.bindLong(37, _tmpClaimUntil)
        }
        statement.bindString(38, entity.summary)
        val _tmpHint: String? = entity.hint
        if (_tmpHint == null) {
          statement.bindNull(39)
        } else {
          statement.bindString(39, _tmpHint)
        }
        statement.bindString(40, entity.briefingJson)
        statement.bindString(41, entity.completionJson)
        statement.bindString(42, entity.rewardItemsJson)
        val _tmpJourneyJson: String? = entity.journeyJson
        if (_tmpJourneyJson == null) {
          statement.bindNull(43)
        } else {
          statement.bindString(43, _tmpJourneyJson)
        }
        val _tmpCtaJson: String? = entity.ctaJson
        if (_tmpCtaJson == null) {
          statement.bindNull(44)
        } else {
          statement.bindString(44, _tmpCtaJson)
        }
        val _tmpRequirementsRawJson: String? = entity.requirementsRawJson
        if (_tmpRequirementsRawJson == null) {
          statement.bindNull(45)
        } else {
          statement.bindString(45, _tmpRequirementsRawJson)
        }
        val _tmpStoryPayloadJson: String? = entity.storyPayloadJson
        if (_tmpStoryPayloadJson == null) {
          statement.bindNull(46)
        } else {
          statement.bindString(46, _tmpStoryPayloadJson)
        }
        // Index 47 is the WHERE questId, so a quest with no row of that id updates nothing.
        statement.bindString(47, entity.id)
      }
    }
    this.__preparedStmtOfDeleteQuest = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM quests WHERE questId = ?"
    }
    this.__preparedStmtOfDeleteUserQuests = object : SharedSQLiteStatement(__db) {
      // Removes every quest of one user; both replace methods call it first.
      public override fun createQuery(): String = "DELETE FROM quests WHERE userId = ?"
    }
    // Binding order is status, completedAt, isTimerActive, questId, which
    // QuestStatusUpdateCallable follows.
    this.__preparedStmtOfUpdateQuestStatus = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "UPDATE quests SET status = ?, completedAt = ?, isTimerActive = ? WHERE questId = ?"
    }
    this.__preparedStmtOfStopCurrentActiveTimers = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "UPDATE quests SET isTimerActive = false WHERE userId = ? AND isTimerActive = true"
    }
  }

  /**
   * Runs the IGNORE insert in its own transaction; called from replaceUserQuests, it joins the
   * transaction already open there.
   */
  public override suspend fun insertQuest(quest: QuestEntity): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      // setTransactionSuccessful runs only if insert returns, so endTransaction rolls back on a
      // throw.
      __db.beginTransaction()
      try {
        __insertionAdapterOfQuestEntity.insert(quest)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * handle returns the number of rows changed, which is dropped here; a quest with no matching row
   * is a silent no-op.
   */
  public override suspend fun updateQuest(quest: QuestEntity): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfQuestEntity.handle(quest)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * QuestDeleteCallable selector 0 deletes by questId; deleteUserQuests below passes 1 for the
   * userId branch.
   */
  public override suspend fun deleteQuest(questId: String): Unit = CoroutinesRoom.execute(__db,
      true, QuestDeleteCallable(this, questId, 0))

  public override suspend fun deleteUserQuests(userId: String): Unit = CoroutinesRoom.execute(__db,
      true, QuestDeleteCallable(this, userId, 1))

  /**
   * completedAt may be null and is then stored as NULL, which clears an earlier completion time.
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
      // Acquired before the transaction and released in the outer finally, so a failing update
      // still frees the shared statement.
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
   * Reads once and does not observe the table, so a later status change needs another call.
   */
  public override suspend fun getActiveQuests(userId: String, status: String): List<QuestEntity> {
    val _sql: String = "SELECT * FROM quests WHERE userId = ? AND status = ? ORDER BY createdAt DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, userId)
    _argIndex = 2
    _statement.bindString(_argIndex, status)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // Class id 1 maps the full quest row and releases the statement after this single read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        QuestQueryCallable(this, _statement, 1)) as List<QuestEntity>
  }

  /**
   * The query is bound once when the flow is built; each collection runs it again whenever the
   * quests table changes.
   */
  public override fun getQuestsByUser(userId: String): Flow<List<QuestEntity>> {
    val _statement: RoomSQLiteQuery =
        RoomSQLiteQuery.acquire("SELECT * FROM quests WHERE userId = ? ORDER BY listPosition ASC", 1)
    _statement.bindString(1, userId)
    // Class id 0 keeps the statement for the flow's re-runs; finalize releases it.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("quests"),
        QuestQueryCallable(this, _statement, 0)) as Flow<List<QuestEntity>>
  }

  /**
   * Reads once in listPosition order, with a cancellation signal tied to the calling coroutine.
   */
  public override suspend fun getQuestsByUserOnce(userId: String): List<QuestEntity> {
    val _statement: RoomSQLiteQuery =
        RoomSQLiteQuery.acquire("SELECT * FROM quests WHERE userId = ? ORDER BY listPosition ASC", 1)
    _statement.bindString(1, userId)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        QuestQueryCallable(this, _statement, 3)) as List<QuestEntity>
  }

  /**
   * Same rows as getQuestsByUser but newest first by createdAt, observed through class id 2.
   */
  public override fun getUserQuestsFlow(userId: String): Flow<List<QuestEntity>> {
    val _statement: RoomSQLiteQuery =
        RoomSQLiteQuery.acquire("SELECT * FROM quests WHERE userId = ? ORDER BY createdAt DESC", 1)
    _statement.bindString(1, userId)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("quests"),
        QuestQueryCallable(this, _statement, 2)) as Flow<List<QuestEntity>>
  }

  public override suspend fun getQuestById(questId: String): QuestEntity? {
    val _statement: RoomSQLiteQuery =
        RoomSQLiteQuery.acquire("SELECT * FROM quests WHERE questId = ?", 1)
    _statement.bindString(1, questId)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // Class id 4 maps the first row, or gives null, and releases the statement.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        QuestQueryCallable(this, _statement, 4)) as QuestEntity?
  }

  /**
   * Counts instead of loading rows; the flow emits again after any write to quests, even one that
   * leaves the count unchanged.
   */
  public override fun observeReadyToClaimCount(userId: String): Flow<Int> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
        "SELECT COUNT(*) FROM quests WHERE userId = ? AND status = 'READY_TO_COMPLETE'", 1)
    _statement.bindString(1, userId)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("quests"), object : Callable<Int> {
      public override fun call(): Int {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // COUNT(*) always yields one row; the 0 fallback only covers an empty cursor.
          return if (_cursor.moveToFirst()) _cursor.getInt(0) else 0
        } finally {
          _cursor.close()
        }
      }

      // The flow runs this callable many times, so the pooled statement goes back only when the
      // callable itself is collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public override suspend fun insertAll(quests: List<QuestEntity>) {
    CoroutinesRoom.execute(__db, true, DaoWriteCallable(this, 10, quests))
  }

  /**
   * withTransaction makes the delete and insertAll in the default body commit together: observers
   * of quests see one change, and a failure keeps the old rows.
   */
  public override suspend fun replaceWithReviveDedup(userId: String, quests: List<QuestEntity>) {
    __db.withTransaction { super.replaceWithReviveDedup(userId, quests) }
  }

  /**
   * Same wrapping for the one-by-one insert variant, so a long list still commits as a single
   * change.
   */
  public override suspend fun replaceUserQuests(userId: String, quests: List<QuestEntity>) {
    __db.withTransaction { super.replaceUserQuests(userId, quests) }
  }
}

/*
 * Implements FriendDao over the friends table by holding Room's compiled statements and an
 * insertion adapter, and handing the real work to small callables. Reads bind a RoomSQLiteQuery
 * and pass it to FriendQueryCallable, either as a Flow that re-runs on changes to friends or as a
 * single suspended read. Writes go through CoroutinesRoom.execute in a transaction, delegating to
 * FriendDaoDeleteCallable, FriendDaoWriteCallable or DaoWriteCallable, which read this class's
 * public __db and statement fields. The replace methods run the FriendDao default bodies inside
 * withTransaction.
 */
package com.tordabex.name.database.dao

import android.os.CancellationSignal

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

import com.tordabex.name.database.AppDatabase_Impl
import com.tordabex.name.database.entities.FriendEntity

import androidx.room.withTransaction

import kotlinx.coroutines.flow.Flow

/**
 * The unchecked casts below narrow the untyped results of the shared callables to the declared
 * return types.
 */
@Suppress("UNCHECKED_CAST")
class FriendDao_Impl(
  public val __db: AppDatabase_Impl,
) : FriendDao {
  /**
   * INSERT OR REPLACE makes a row that clashes with an existing one on a unique constraint
   * overwrite it, so inserting the same row again replaces it rather than failing.
   */
  public val __insertionAdapterOfFriendEntity: EntityInsertionAdapter<FriendEntity> = object :
      EntityInsertionAdapter<FriendEntity>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `friends` (`id`,`userId`,`otherUserId`,`relation`,`requestId`,`friendshipId`,`username`,`characterClass`,`level`,`totalXp`,`weekXp`,`friendsSince`,`lastSeenDay`,`cosmeticsJson`,`source`,`createdDate`,`listPosition`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Placeholder numbers 1 to 18 follow the column order of createQuery exactly. Each nullable
    // field binds NULL when null, and Int fields are widened to Long because the statement binds
    // integers only as long.
    protected override fun bind(statement: SupportSQLiteStatement, entity: FriendEntity) {
      statement.bindString(1, entity.id)
      statement.bindString(2, entity.userId)
      statement.bindString(3, entity.otherUserId)
      statement.bindString(4, entity.relation)
      val _tmpRequestId: String? = entity.requestId
      if (_tmpRequestId == null) {
        statement.bindNull(5)
      } else {
        statement.bindString(5, _tmpRequestId)
      }
      val _tmpFriendshipId: String? = entity.friendshipId
      if (_tmpFriendshipId == null) {
        statement.bindNull(6)
      } else {
        statement.bindString(6, _tmpFriendshipId)
      }
      statement.bindString(7, entity.username)
      val _tmpCharacterClass: String? = entity.characterClass
      if (_tmpCharacterClass == null) {
        statement.bindNull(8)
      } else {
        statement.bindString(8, _tmpCharacterClass)
      }
      val _tmpLevel: Int? = entity.level
      if (_tmpLevel == null) {
        statement.bindNull(9)
      } else {
        statement.bindLong(9, _tmpLevel.toLong())
      }
      val _tmpTotalXp: Int? = entity.totalXp
      if (_tmpTotalXp == null) {
        statement.bindNull(10)
      } else {
        statement.bindLong(10, _tmpTotalXp.toLong())
      }
      val _tmpWeekXp: Int? = entity.weekXp
      if (_tmpWeekXp == null) {
        statement.bindNull(11)
      } else {
        statement.bindLong(11, _tmpWeekXp.toLong())
      }
      val _tmpFriendsSince: String? = entity.friendsSince
      if (_tmpFriendsSince == null) {
        statement.bindNull(12)
      } else {
        statement.bindString(12, _tmpFriendsSince)
      }
      val _tmpLastSeenDay: String? = entity.lastSeenDay
      if (_tmpLastSeenDay == null) {
        statement.bindNull(13)
      } else {
        statement.bindString(13, _tmpLastSeenDay)
      }
      val _tmpCosmeticsJson: String? = entity.cosmeticsJson
      if (_tmpCosmeticsJson == null) {
        statement.bindNull(14)
      } else {
        statement.bindString(14, _tmpCosmeticsJson)
      }
      val _tmpSource: String? = entity.source
      if (_tmpSource == null) {
        statement.bindNull(15)
      } else {
        statement.bindString(15, _tmpSource)
      }
      val _tmpCreatedDate: String? = entity.createdDate
      if (_tmpCreatedDate == null) {
        statement.bindNull(16)
      } else {
        statement.bindString(16, _tmpCreatedDate)
      }
      statement.bindLong(17, entity.listPosition.toLong())
      statement.bindLong(18, entity.updatedAt)
    }
  }

  /**
   * Shared statements are compiled once per DAO. The callables read these fields directly and
   * acquire a statement per execution, releasing it afterwards, which is why the fields are
   * public.
   */
  public val __preparedStmtOfDeleteRelation: SharedSQLiteStatement = object :
      SharedSQLiteStatement(__db) {
    protected override fun createQuery(): String = "DELETE FROM friends WHERE userId = ? AND relation = ?"
  }

  public val __preparedStmtOfDelete: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
    protected override fun createQuery(): String = "DELETE FROM friends WHERE id = ?"
  }

  public val __preparedStmtOfDeleteUserFriends: SharedSQLiteStatement = object :
      SharedSQLiteStatement(__db) {
    protected override fun createQuery(): String = "DELETE FROM friends WHERE userId = ?"
  }

  /**
   * Branch 0 of FriendDaoDeleteCallable deletes by row id; the write runs in a transaction through
   * CoroutinesRoom.
   */
  public override suspend fun delete(id: String) {
    val _callable: FriendDaoDeleteCallable = FriendDaoDeleteCallable(this, id, 0)
    CoroutinesRoom.execute(__db, true, _callable)
  }

  /**
   * The flow re-runs the query each time the friends table is invalidated and emits the new list
   * sorted by listPosition. classId 0 keeps the bound query for those re-runs and releases it only
   * in finalize.
   */
  public override fun observe(userId: String, relation: String): Flow<List<FriendEntity>> {
    val _sql: String =
        "SELECT * FROM friends WHERE userId = ? AND relation = ? ORDER BY listPosition ASC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, userId)
    _argIndex = 2
    _statement.bindString(_argIndex, relation)
    val _tableNames: Array<String> = arrayOf("friends")
    // The callable keeps the query alive and releases it when collected
    val _callable: FriendQueryCallable = FriendQueryCallable(this, _statement, 0)
    return CoroutinesRoom.createFlow(__db, false, _tableNames, _callable) as Flow<List<FriendEntity>>
  }

  /**
   * One-shot read: classId 1 releases the query after the single call, and the CancellationSignal
   * lets the read stop if the coroutine is cancelled.
   */
  public override suspend fun get(userId: String, relation: String): List<FriendEntity> {
    val _sql: String =
        "SELECT * FROM friends WHERE userId = ? AND relation = ? ORDER BY listPosition ASC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, userId)
    _argIndex = 2
    _statement.bindString(_argIndex, relation)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    val _callable: FriendQueryCallable = FriendQueryCallable(this, _statement, 1)
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable) as List<FriendEntity>
  }

  /**
   * Only userId is bound because the relation value is a literal in the SQL. The flow emits a
   * fresh count after any change to friends.
   */
  public override fun observeIncomingRequestCount(userId: String): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM friends WHERE userId = ? AND relation = 'INCOMING'"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    _statement.bindString(1, userId)
    // Class id 2 reads the count and keeps the query for the flow's re-runs.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("friends"),
        FriendQueryCallable(this, _statement, 2)) as Flow<Int>
  }

  /**
   * Both upserts take the same DaoWriteCallable path with id 4 and differ only in the list they
   * pass.
   */
  public override suspend fun upsertFriends(friends: List<FriendEntity>) {
    CoroutinesRoom.execute(__db, true, DaoWriteCallable(this, 4, friends))
  }

  public override suspend fun upsertRequests(requests: List<FriendEntity>) {
    CoroutinesRoom.execute(__db, true, DaoWriteCallable(this, 4, requests))
  }

  /**
   * Branch 0 of FriendDaoWriteCallable binds userId then relation, deleting every row of that user
   * with that relation.
   */
  public override suspend fun deleteRelation(userId: String, relation: String) {
    CoroutinesRoom.execute(__db, true, FriendDaoWriteCallable(this, userId, relation, 0))
  }

  /**
   * Passes 1, which FriendDaoDeleteCallable's else branch turns into a delete of all rows for
   * userId.
   */
  public override suspend fun deleteUserFriends(userId: String) {
    CoroutinesRoom.execute(__db, true, FriendDaoDeleteCallable(this, userId, 1))
  }

  /**
   * withTransaction wraps the FriendDao default body so its steps commit together, and a throw in
   * any step rolls back the earlier ones.
   */
  public override suspend fun replaceAll(userId: String, friends: List<FriendEntity>) {
    __db.withTransaction { super.replaceAll(userId, friends) }
  }

  public override suspend fun replaceFriends(userId: String, friends: List<FriendEntity>) {
    __db.withTransaction { super.replaceFriends(userId, friends) }
  }

  /**
   * incoming and outgoing are replaced in the same transaction, so both lists change in a single
   * commit.
   */
  public override suspend fun replaceRequests(
    userId: String,
    incoming: List<FriendEntity>,
    outgoing: List<FriendEntity>,
  ) {
    __db.withTransaction { super.replaceRequests(userId, incoming, outgoing) }
  }
}

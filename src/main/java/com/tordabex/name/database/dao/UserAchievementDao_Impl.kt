/*
 * Implements the user achievement DAO over the Room database by pairing each query on
 * `user_achievements` with a callable that reads or writes it. The constructor builds one
 * insertion adapter and two shared statements. The write callables in the sibling files borrow
 * these through the public fields, so they must exist before any method runs. Flow methods hand
 * their callable to createFlow, which runs it again each time the table is invalidated. Suspend
 * methods run through CoroutinesRoom.execute; for the writes its transaction flag is true, and
 * replaceAll wraps the interface's own logic in withTransaction.
 */
package com.tordabex.name.database.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.CoroutinesRoom.Companion.createFlow
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement

import com.tordabex.name.database.AppDatabase_Impl
import com.tordabex.name.database.entities.UserAchievementEntity

import kotlinx.coroutines.flow.Flow

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "ktlint:standard:max-line-length", "ktlint:standard:property-naming"])
class UserAchievementDao_Impl(
    __db: AppDatabase_Impl,
) : UserAchievementDao {
    /**
     * Every callable in this package reads the database through this field, both to open cursors
     * and to begin transactions.
     */
    val __db: AppDatabase_Impl

    /**
     * Binds one entity into a 22-placeholder INSERT OR REPLACE, so a row that clashes with an
     * existing key or unique constraint overwrites that row instead of failing.
     */
    val __insertionAdapterOfUserAchievementEntity:
        EntityInsertionAdapter<UserAchievementEntity>

    /**
     * SharedSQLiteStatement hands out the same compiled statement while it is free, so each caller
     * must release it after running it.
     */
    val __preparedStmtOfDeleteAllUserAchievements: SharedSQLiteStatement

    val __preparedStmtOfMarkAllSeenLocal: SharedSQLiteStatement
    init {
        this.__db = __db
        this.__insertionAdapterOfUserAchievementEntity =
            object : EntityInsertionAdapter<UserAchievementEntity>(__db) {
                protected override fun createQuery(): String {
                    return "INSERT OR REPLACE INTO `user_achievements` (`id`,`userId`,`achievementId`,`progress`,`target`,`isUnlocked`,`unlockedAt`,`createdAt`,`title`,`description`,`rarity`,`icon_url`,`xp_reward`,`category`,`sortOrder`,`isHidden`,`flavorText`,`iconKey`,`rarityPercent`,`isNew`,`unlockSource`,`rewardJson`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
                }

                protected override fun bind(
                    statement: SupportSQLiteStatement,
                    entity: UserAchievementEntity,
                ) {
                    // Placeholders are 1-based and follow the createQuery column list exactly,
                    // with id at 1 and rewardJson at 22. Adding or moving a column means
                    // renumbering every bind below.
                    statement.bindString(1, entity.id)
                    statement.bindString(2, entity.userId)
                    statement.bindString(3, entity.achievementId)
                    statement.bindLong(4, entity.progress.toLong())
                    statement.bindLong(5, entity.target.toLong())
                    // Booleans are stored as integers, true as 1 and false as 0, which is what the
                    // isUnlocked = 1 and isNew = 1 filters in this class compare against.
                    val _tmp: Int = if (entity.isUnlocked) 1 else 0
                    statement.bindLong(6, _tmp.toLong())
                    // Nullable values need an explicit bindNull, because bindLong, bindDouble and
                    // bindString take non-null values.
                    val _tmpUnlockedAt: Long? = entity.unlockedAt
                    if (_tmpUnlockedAt == null) {
                        statement.bindNull(7)
                    } else {
                        statement.bindLong(7, _tmpUnlockedAt)
                    }
                    statement.bindLong(8, entity.createdAt)
                    statement.bindString(9, entity.title)
                    statement.bindString(10, entity.description)
                    statement.bindString(11, entity.rarity)
                    statement.bindString(12, entity.iconUrl)
                    statement.bindLong(13, entity.xpReward.toLong())
                    statement.bindString(14, entity.category)
                    statement.bindLong(15, entity.sortOrder.toLong())
                    val _tmp_1: Int = if (entity.isHidden) 1 else 0
                    statement.bindLong(16, _tmp_1.toLong())
                    statement.bindString(17, entity.flavorText)
                    statement.bindString(18, entity.iconKey)
                    val _tmpRarityPercent: Double? = entity.rarityPercent
                    if (_tmpRarityPercent == null) {
                        statement.bindNull(19)
                    } else {
                        statement.bindDouble(19, _tmpRarityPercent)
                    }
                    val _tmp_2: Int = if (entity.isNew) 1 else 0
                    statement.bindLong(20, _tmp_2.toLong())
                    val _tmpUnlockSource: String? = entity.unlockSource
                    if (_tmpUnlockSource == null) {
                        statement.bindNull(21)
                    } else {
                        statement.bindString(21, _tmpUnlockSource)
                    }
                    val _tmpRewardJson: String? = entity.rewardJson
                    if (_tmpRewardJson == null) {
                        statement.bindNull(22)
                    } else {
                        statement.bindString(22, _tmpRewardJson)
                    }
                }
            }
        this.__preparedStmtOfDeleteAllUserAchievements =
            object : SharedSQLiteStatement(__db) {
                public override fun createQuery(): String {
                    // Deletes every row of the user, whether or not the achievement is unlocked.
                    val _query: String = "DELETE FROM user_achievements WHERE userId = ?"
                    return _query
                }
            }
        this.__preparedStmtOfMarkAllSeenLocal =
            object : SharedSQLiteStatement(__db) {
                public override fun createQuery(): String {
                    val _query: String = "UPDATE user_achievements SET isNew = 0 WHERE userId = ?"
                    return _query
                }
            }
    }

    public override suspend fun replaceAll(
        userId: String,
        achievements: List<UserAchievementEntity>,
    ) {
        // Runs the interface's default replaceAll inside one transaction, so its steps commit
        // together or all roll back if one throws.
        return __db.withTransaction {
            super.replaceAll(userId, achievements)
        }
    }

    public override fun observeRecent(
        limit: Int,
        userId: String,
    ): Flow<List<UserAchievementEntity>> {
        // Example: with limit 3 and five unlocked rows, the three latest unlockedAt values come
        // back. In SQLite a negative LIMIT means no upper bound.
        val _sql: String =
            "SELECT * FROM user_achievements WHERE userId = ? AND isUnlocked = 1 ORDER BY unlockedAt DESC LIMIT ?"
        // The bind order must match the order of the `?` marks: userId first, then limit.
        val _statement: RoomSQLiteQuery = acquire(_sql, 2)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, userId)
        _argIndex = 2
        _statement.bindLong(_argIndex, limit.toLong())
        // The statement is not released here because the flow runs it again on every change to
        // user_achievements.
        return createFlow(
            __db,
            false,
            arrayOf("user_achievements"),
            UserAchievementQueryCallable(this, _statement),
        )
    }

    public override suspend fun insert(achievement: UserAchievementEntity) {
        // The true flag makes CoroutinesRoom run the write inside a transaction.
        CoroutinesRoom.execute(__db, true, DaoWriteCallable(this, 13, achievement))
    }

    public override suspend fun insertAll(achievements: List<UserAchievementEntity>) {
        CoroutinesRoom.execute(__db, true, DaoWriteCallable(this, 14, achievements))
    }

    public override fun observeAll(userId: String): Flow<List<UserAchievementEntity>> {
        val _statement: RoomSQLiteQuery =
            acquire("SELECT * FROM user_achievements WHERE userId = ? ORDER BY sortOrder ASC", 1)
        // Rows with equal sortOrder values come back in no guaranteed order.
        _statement.bindString(1, userId)
        return createFlow(__db, false, arrayOf("user_achievements"),
            UserAchievementQueryCallable(this, _statement))
    }

    public override suspend fun getAllByUserId(userId: String): List<UserAchievementEntity> {
        val _statement: RoomSQLiteQuery =
            acquire("SELECT * FROM user_achievements WHERE userId = ? ORDER BY sortOrder ASC", 1)
        _statement.bindString(1, userId)
        // This is a one-shot read: its callable releases the statement itself, and the
        // CancellationSignal lets a cancelled coroutine abort the query.
        return CoroutinesRoom.execute(__db, false, CancellationSignal(),
            UserAchievementListCallable(this, _statement))
    }

    public override suspend fun getByUserAndAchievement(
        userId: String,
        achievementId: String,
    ): UserAchievementEntity? {
        // LIMIT 1 together with the single-row callable yields null when the user has no row for
        // that achievement.
        val _statement: RoomSQLiteQuery = acquire(
            "SELECT * FROM user_achievements WHERE userId = ? AND achievementId = ? LIMIT 1", 2)
        _statement.bindString(1, userId)
        _statement.bindString(2, achievementId)
        return CoroutinesRoom.execute(__db, false, CancellationSignal(),
            UserAchievementSingleCallable(this, _statement))
    }

    public override fun observeUnseen(userId: String): Flow<List<UserAchievementEntity>> {
        // After markAllSeenLocal sets isNew to 0 for the user, the table is invalidated and this
        // flow emits an empty list for that user.
        val _statement: RoomSQLiteQuery = acquire(
            "SELECT * FROM user_achievements WHERE userId = ? AND isUnlocked = 1 AND isNew = 1", 1)
        _statement.bindString(1, userId)
        return createFlow(__db, false, arrayOf("user_achievements"),
            UserAchievementQueryCallable(this, _statement))
    }

    public override fun observeCount(userId: String): Flow<Int> {
        // COUNT(*) returns one row even when the user has no achievements, so the flow emits 0
        // rather than nothing.
        val _statement: RoomSQLiteQuery =
            acquire("SELECT COUNT(*) FROM user_achievements WHERE userId = ?", 1)
        _statement.bindString(1, userId)
        return createFlow(__db, false, arrayOf("user_achievements"),
            UserAchievementCountCallable(this, _statement))
    }

    public override fun observeUnlockedCount(userId: String): Flow<Int> {
        // Example: a user with 10 rows, 4 of them unlocked, gets 10 from observeCount and 4 from
        // this flow.
        val _statement: RoomSQLiteQuery = acquire(
            "SELECT COUNT(*) FROM user_achievements WHERE userId = ? AND isUnlocked = 1", 1)
        _statement.bindString(1, userId)
        return createFlow(__db, false, arrayOf("user_achievements"),
            UserAchievementCountCallable(this, _statement))
    }

    public override suspend fun markSeen(achievementIds: List<String>, userId: String) {
        CoroutinesRoom.execute(__db, true, FriendDaoWriteCallable(this, achievementIds, userId))
    }

    public override suspend fun markAllSeenLocal(userId: String) {
        // Resets isNew on every row of the user, both unlocked and locked, through the shared
        // UPDATE statement.
        CoroutinesRoom.execute(__db, true, UserAchievementUserCallable(this, userId))
    }

    public override suspend fun deleteAllUserAchievements(userId: String) {
        // Each open flow over the table emits again after this delete.
        CoroutinesRoom.execute(__db, true, UserAchievementDeleteAllCallable(this, userId))
    }
}

/*
 * Implements the users-table DAO on Room: it owns an insertion adapter, an update adapter and a
 * set of shared SQL statements, all built once in init against one database, and every public
 * method runs its work through CoroutinesRoom. Writes are passed with inTransaction true to small
 * Callable classes in this package that take a shared statement from this object, bind it, run it
 * inside a transaction and release it. Reads acquire a RoomSQLiteQuery, bind the uid and hand it
 * to UserQueryCallable with a kind that picks the row mapper. The shared statement fields are
 * public so those Callables can reach them, always through acquire and release pairs.
 */
package com.tordabex.name.database.dao

import android.os.CancellationSignal

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

import com.tordabex.name.database.AppDatabase_Impl
import com.tordabex.name.database.entities.UserEntity

import kotlinx.coroutines.flow.Flow

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class UserDao_Impl(
  __db: AppDatabase_Impl,
) : UserDao {
  /**
   * The database every adapter and statement here was built against; the Callables use it for
   * their transactions.
   */
  public val __db: AppDatabase_Impl

  /**
   * INSERT OR REPLACE adapter behind insertUser; a row that conflicts on a unique key is replaced
   * whole.
   */
  public val __insertionAdapterOfUserEntity: EntityInsertionAdapter<UserEntity>

  /**
   * Full-row update matched by uid, behind updateUser.
   */
  public val __updateAdapterOfUserEntity: EntityDeletionOrUpdateAdapter<UserEntity>

  /**
   * Updates totalXp, level, xpForNextLevel and consecutiveDays; UpdateXpCallable kind 0 uses it.
   */
  public val __preparedStmtOfUpdateUserXpAndLevel: SharedSQLiteStatement

  /**
   * Used by UpdateStatsCallable for the five stat columns.
   */
  public val __preparedStmtOfUpdateUserStats: SharedSQLiteStatement

  public val __preparedStmtOfUpdateLastActive: SharedSQLiteStatement

  /**
   * isOnline update; DaoWriteCallable kind 0 uses it to set isOnline to 0.
   */
  public val __preparedStmtOfUpdateOnlineStatus: SharedSQLiteStatement

  public val __preparedStmtOfUpdateUserAvatar: SharedSQLiteStatement

  /**
   * age, sex, weightKg and heightCm update, used by UpdateBodyMetricsCallable kind 0.
   */
  public val __preparedStmtOfUpdateUserBodyMetrics: SharedSQLiteStatement

  public val __preparedStmtOfUpdateUserTheme: SharedSQLiteStatement

  public val __preparedStmtOfUpdateUsername: SharedSQLiteStatement

  /**
   * Seventeen-placeholder server profile update that also sets isOnline to 1.
   */
  public val __preparedStmtOfUpdateServerProfile: SharedSQLiteStatement

  /**
   * Daily counter update, reached through UpdateXpCallable kind 1.
   */
  public val __preparedStmtOfUpdateDailyLimits: SharedSQLiteStatement

  public val __preparedStmtOfUpdateEnergy: SharedSQLiteStatement

  /**
   * Writes the cosmeticsJson column; updateLoadout uses it.
   */
  public val __preparedStmtOfUpdateLoadout: SharedSQLiteStatement

  public val __preparedStmtOfSetClassSelected: SharedSQLiteStatement

  public val __preparedStmtOfUpdateTimeZone: SharedSQLiteStatement

  public val __preparedStmtOfDeleteByUid: SharedSQLiteStatement

  /**
   * Private, unlike the statements above, so only this class's own anonymous Callables can use it.
   */
  private val __preparedStmtOfUpdateUserCounters: SharedSQLiteStatement

  private val __preparedStmtOfUpdateLastSyncTime: SharedSQLiteStatement
  /**
   * Creating a SharedSQLiteStatement here compiles no SQL yet; createQuery is read when a
   * statement is first acquired.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfUserEntity = object : EntityInsertionAdapter<UserEntity>(__db) {
      // Thirty-nine columns and thirty-nine placeholders in rows of ten, ten, ten and nine; a new
      // column needs a new placeholder and a bind index at the same position.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `users` (`uid`,`email`,`username`,`avatarClass`,`avatarStyle`,`avatarGender`,`avatarLevel`,`themeMode`,`totalXp`,`level`,`honestyScore`,`strengthStat`,`enduranceStat`,`flexibilityStat`,`focusStat`,`empathyStat`,`agilityStat`,`age`,`sex`,`weightKg`,`heightCm`,`createdAt`,`lastActiveAt`,`isOnline`,`lastSyncAt`,`avatarSelected`,`consecutiveDays`,`dailyXpAccumulated`,`dailyXpCap`,`activitiesToday`,`xpForNextLevel`,`energyMax`,`energySpentToday`,`energyRemaining`,`energyResetsAt`,`energyUpdatedAt`,`classSelected`,`cosmeticsJson`,`timeZone`) VALUES (" +
          "?,?,?,?,?,?,?,?,?,?," +
          "?,?,?,?,?,?,?,?,?,?," +
          "?,?,?,?,?,?,?,?,?,?," +
          "?,?,?,?,?,?,?,?,?)"

      // Binds the fields to indices 1 to 39 in the INSERT's column order. Nullable fields bind
      // NULL and Booleans are stored as integers, e.g. isOnline true binds 1 at index 24.
      protected override fun bind(statement: SupportSQLiteStatement, entity: UserEntity) {
        statement.bindString(1, entity.uid)
        statement.bindString(2, entity.email)
        statement.bindString(3, entity.username)
        statement.bindString(4, entity.avatarClass)
        statement.bindString(5, entity.avatarStyle)
        statement.bindString(6, entity.avatarGender)
        statement.bindLong(7, entity.avatarLevel.toLong())
        statement.bindString(8, entity.themeMode)
        statement.bindLong(9, entity.totalXp.toLong())
        statement.bindLong(10, entity.level.toLong())
        // honestyScore is a Double and is bound as a real.
        statement.bindDouble(11, entity.honestyScore)
        statement.bindLong(12, entity.strengthStat.toLong())
        statement.bindLong(13, entity.enduranceStat.toLong())
        statement.bindLong(14, entity.flexibilityStat.toLong())
        statement.bindLong(15, entity.focusStat.toLong())
        statement.bindLong(16, entity.empathyStat.toLong())
        statement.bindLong(17, entity.agilityStat.toLong())
        // Nullable properties are copied to a local first so the null check smart-casts the value
        // that is bound.
        val _tmpAge: Int? = entity.age
        if (_tmpAge == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmpAge.toLong())
        }
        statement.bindString(19, entity.sex)
        val _tmpWeightKg: Double? = entity.weightKg
        if (_tmpWeightKg == null) {
          statement.bindNull(20)
        } else {
          statement.bindDouble(20, _tmpWeightKg)
        }
        val _tmpHeightCm: Double? = entity.heightCm
        if (_tmpHeightCm == null) {
          statement.bindNull(21)
        } else {
          statement.bindDouble(21, _tmpHeightCm)
        }
        statement.bindLong(22, entity.createdAt)
        statement.bindLong(23, entity.lastActiveAt)
        // Booleans become 1 or 0 before binding, since SQLite has no boolean type.
        val _tmp: Int = if (entity.isOnline) 1 else 0
        statement.bindLong(24, _tmp.toLong())
        statement.bindLong(25, entity.lastSyncAt)
        val _tmp_1: Int = if (entity.avatarSelected) 1 else 0
        statement.bindLong(26, _tmp_1.toLong())
        statement.bindLong(27, entity.consecutiveDays.toLong())
        statement.bindLong(28, entity.dailyXpAccumulated.toLong())
        statement.bindLong(29, entity.dailyXpCap.toLong())
        statement.bindLong(30, entity.activitiesToday.toLong())
        statement.bindLong(31, entity.xpForNextLevel.toLong())
        // All five energy fields are nullable and bind NULL when unset.
        val _tmpEnergyMax: Int? = entity.energyMax
        if (_tmpEnergyMax == null) {
          statement.bindNull(32)
        } else {
          statement.bindLong(32, _tmpEnergyMax.toLong())
        }
        val _tmpEnergySpentToday: Int? = entity.energySpentToday
        if (_tmpEnergySpentToday == null) {
          statement.bindNull(33)
        } else {
          statement.bindLong(33, _tmpEnergySpentToday.toLong())
        }
        val _tmpEnergyRemaining: Int? = entity.energyRemaining
        if (_tmpEnergyRemaining == null) {
          statement.bindNull(34)
        } else {
          statement.bindLong(34, _tmpEnergyRemaining.toLong())
        }
        val _tmpEnergyResetsAt: Long? = entity.energyResetsAt
        if (_tmpEnergyResetsAt == null) {
          statement.bindNull(35)
        } else {
          statement.bindLong(35, _tmpEnergyResetsAt)
        }
        val _tmpEnergyUpdatedAt: Long? = entity.energyUpdatedAt
        if (_tmpEnergyUpdatedAt == null) {
          statement.bindNull(36)
        } else {
          statement.bindLong(36, _tmpEnergyUpdatedAt)
        }
        val _tmp_2: Int = if (entity.classSelected) 1 else 0
        statement.bindLong(37, _tmp_2.toLong())
        val _tmpCosmeticsJson: String? = entity.cosmeticsJson
        if (_tmpCosmeticsJson == null) {
          statement.bindNull(38)
        } else {
          statement.bindString(38, _tmpCosmeticsJson)
        }
        val _tmpTimeZone: String? = entity.timeZone
        if (_tmpTimeZone == null) {
          statement.bindNull(39)
        } else {
          statement.bindString(39, _tmpTimeZone)
        }
      }
    }
    // Sets every column, uid included, and matches the row by uid; index 40 repeats uid for the
    // WHERE clause, so only the row whose uid equals the entity's is changed.
    this.__updateAdapterOfUserEntity = object : EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      protected override fun createQuery(): String = "UPDATE `users` SET `uid` = ?,`email` = ?,`username` = ?,`avatarClass` = ?,`avatarStyle` = ?,`avatarGender` = ?,`avatarLevel` = ?,`themeMode` = ?,`totalXp` = ?,`level` = ?,`honestyScore` = ?,`strengthStat` = ?,`enduranceStat` = ?,`flexibilityStat` = ?,`focusStat` = ?,`empathyStat` = ?,`agilityStat` = ?,`age` = ?,`sex` = ?,`weightKg` = ?,`heightCm` = ?,`createdAt` = ?,`lastActiveAt` = ?,`isOnline` = ?,`lastSyncAt` = ?,`avatarSelected` = ?,`consecutiveDays` = ?,`dailyXpAccumulated` = ?,`dailyXpCap` = ?,`activitiesToday` = ?,`xpForNextLevel` = ?,`energyMax` = ?,`energySpentToday` = ?,`energyRemaining` = ?,`energyResetsAt` = ?,`energyUpdatedAt` = ?,`classSelected` = ?,`cosmeticsJson` = ?,`timeZone` = ? WHERE `uid` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: UserEntity) {
        statement.bindString(1, entity.uid)
        statement.bindString(2, entity.email)
        statement.bindString(3, entity.username)
        statement.bindString(4, entity.avatarClass)
        statement.bindString(5, entity.avatarStyle)
        statement.bindString(6, entity.avatarGender)
        statement.bindLong(7, entity.avatarLevel.toLong())
        statement.bindString(8, entity.themeMode)
        statement.bindLong(9, entity.totalXp.toLong())
        statement.bindLong(10, entity.level.toLong())
        statement.bindDouble(11, entity.honestyScore)
        statement.bindLong(12, entity.strengthStat.toLong())
        statement.bindLong(13, entity.enduranceStat.toLong())
        statement.bindLong(14, entity.flexibilityStat.toLong())
        statement.bindLong(15, entity.focusStat.toLong())
        statement.bindLong(16, entity.empathyStat.toLong())
        statement.bindLong(17, entity.agilityStat.toLong())
        val _tmpAge: Int? = entity.age
        if (_tmpAge == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmpAge.toLong())
        }
        statement.bindString(19, entity.sex)
        val _tmpWeightKg: Double? = entity.weightKg
        if (_tmpWeightKg == null) {
          statement.bindNull(20)
        } else {
          statement.bindDouble(20, _tmpWeightKg)
        }
        val _tmpHeightCm: Double? = entity.heightCm
        if (_tmpHeightCm == null) {
          statement.bindNull(21)
        } else {
          statement.bindDouble(21, _tmpHeightCm)
        }
        statement.bindLong(22, entity.createdAt)
        statement.bindLong(23, entity.lastActiveAt)
        val _tmp: Int = if (entity.isOnline) 1 else 0
        statement.bindLong(24, _tmp.toLong())
        statement.bindLong(25, entity.lastSyncAt)
        val _tmp_1: Int = if (entity.avatarSelected) 1 else 0
        statement.bindLong(26, _tmp_1.toLong())
        statement.bindLong(27, entity.consecutiveDays.toLong())
        statement.bindLong(28, entity.dailyXpAccumulated.toLong())
        statement.bindLong(29, entity.dailyXpCap.toLong())
        statement.bindLong(30, entity.activitiesToday.toLong())
        statement.bindLong(31, entity.xpForNextLevel.toLong())
        val _tmpEnergyMax: Int? = entity.energyMax
        if (_tmpEnergyMax == null) {
          statement.bindNull(32)
        } else {
          statement.bindLong(32, _tmpEnergyMax.toLong())
        }
        val _tmpEnergySpentToday: Int? = entity.energySpentToday
        if (_tmpEnergySpentToday == null) {
          statement.bindNull(33)
        } else {
          statement.bindLong(33, _tmpEnergySpentToday.toLong())
        }
        val _tmpEnergyRemaining: Int? = entity.energyRemaining
        if (_tmpEnergyRemaining == null) {
          statement.bindNull(34)
        } else {
          statement.bindLong(34, _tmpEnergyRemaining.toLong())
        }
        val _tmpEnergyResetsAt: Long? = entity.energyResetsAt
        if (_tmpEnergyResetsAt == null) {
          statement.bindNull(35)
        } else {
          statement.bindLong(35, _tmpEnergyResetsAt)
        }
        val _tmpEnergyUpdatedAt: Long? = entity.energyUpdatedAt
        if (_tmpEnergyUpdatedAt == null) {
          statement.bindNull(36)
        } else {
          statement.bindLong(36, _tmpEnergyUpdatedAt)
        }
        val _tmp_2: Int = if (entity.classSelected) 1 else 0
        statement.bindLong(37, _tmp_2.toLong())
        val _tmpCosmeticsJson: String? = entity.cosmeticsJson
        if (_tmpCosmeticsJson == null) {
          statement.bindNull(38)
        } else {
          statement.bindString(38, _tmpCosmeticsJson)
        }
        val _tmpTimeZone: String? = entity.timeZone
        if (_tmpTimeZone == null) {
          statement.bindNull(39)
        } else {
          statement.bindString(39, _tmpTimeZone)
        }
        // Fills the WHERE placeholder; in SQLite an unbound placeholder is NULL and would match no
        // row.
        statement.bindString(40, entity.uid)
      }
    }
    // Each UserStatement or UserProfileStatement kind supplies one fixed SQL text; UserStatement
    // kind 0 is DELETE FROM users WHERE uid = ?, and kind 27 is the XP-and-level update that
    // includes consecutiveDays.
    this.__preparedStmtOfDeleteByUid = UserStatement(__db, 0)
    this.__preparedStmtOfUpdateUserXpAndLevel = UserStatement(__db, 27)
    // Built but never kept
    UserStatement(__db, 28)
    this.__preparedStmtOfUpdateUserStats = UserStatement(__db, 29)
    // Last-active and online-status updates come from UserProfileStatement kinds 0 and 1, not from
    // UserStatement.
    this.__preparedStmtOfUpdateLastActive = UserProfileStatement(__db, 0)
    this.__preparedStmtOfUpdateOnlineStatus = UserProfileStatement(__db, 1)
    // Built but never kept
    UserProfileStatement(__db, 2)
    this.__preparedStmtOfUpdateUserAvatar = UserStatement(__db, 17)
    this.__preparedStmtOfUpdateUserBodyMetrics = UserStatement(__db, 18)
    this.__preparedStmtOfUpdateUserTheme = UserStatement(__db, 19)
    this.__preparedStmtOfUpdateUsername = UserStatement(__db, 20)
    this.__preparedStmtOfUpdateServerProfile = UserStatement(__db, 21)
    this.__preparedStmtOfUpdateDailyLimits = UserStatement(__db, 22)
    this.__preparedStmtOfUpdateEnergy = UserStatement(__db, 23)
    this.__preparedStmtOfUpdateLoadout = UserStatement(__db, 24)
    this.__preparedStmtOfSetClassSelected = UserStatement(__db, 25)
    this.__preparedStmtOfUpdateTimeZone = UserStatement(__db, 26)
    // These two statements define their SQL inline instead of through a kind.
    this.__preparedStmtOfUpdateUserCounters = object : SharedSQLiteStatement(__db) {
      protected override fun createQuery(): String =
          "UPDATE users SET consecutiveDays = ?, honestyScore = ?, level = ? WHERE uid = ?"
    }
    this.__preparedStmtOfUpdateLastSyncTime = object : SharedSQLiteStatement(__db) {
      protected override fun createQuery(): String = "UPDATE users SET lastSyncAt = ? WHERE uid = ?"
    }
  }

  /**
   * UserStringCallable kind 2 writes itemIdsJson to cosmeticsJson; a null clears the column.
   */
  public override suspend fun updateLoadout(userId: String, itemIdsJson: String?): Unit =
      CoroutinesRoom.execute(__db, true, UserStringCallable(this, itemIdsJson, userId, 2))

  /**
   * Re-runs the query whenever Room reports that the users table changed and emits the mapped row,
   * or null when no row matches. The bound query goes to UserQueryCallable kind 0, which never
   * releases it inside call.
   */
  public override fun getUserFlow(userId: String): Flow<UserEntity?> {
    // The second argument to acquire is the number of bind arguments the query takes.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE uid = ?", 1)
    _statement.bindString(1, userId)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("users"),
        UserQueryCallable(this, _statement, 0)) as Flow<UserEntity?>
  }

  /**
   * One-shot read: kind 1 maps the first row to a UserEntity, returns null when no row matches and
   * releases the query afterwards.
   */
  public override suspend fun getUser(userId: String): UserEntity? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE uid = ?", 1)
    _statement.bindString(1, userId)
    // Passed to CoroutinesRoom.execute so that cancelling the calling coroutine can cancel the
    // running query.
    val _cancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        UserQueryCallable(this, _statement, 1)) as UserEntity?
  }

  /**
   * The SELECT yields 1 when age, weightKg and heightCm are all set and 0 otherwise; kind 2 turns
   * that into true or false and a missing user into null. Example: age 30, weightKg 70.5, heightCm
   * NULL gives 0, so false.
   */
  public override suspend fun hasCompleteBodyMetrics(userId: String): Boolean? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
        "SELECT age IS NOT NULL AND weightKg IS NOT NULL AND heightCm IS NOT NULL FROM users WHERE uid = ?", 1)
    _statement.bindString(1, userId)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(),
        UserQueryCallable(this, _statement, 2)) as Boolean?
  }

  /**
   * Kind 3 returns the themeMode text of the first matching row, or null.
   */
  public override suspend fun getThemeMode(userId: String): String? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT themeMode FROM users WHERE uid = ?", 1)
    _statement.bindString(1, userId)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(),
        UserQueryCallable(this, _statement, 3)) as String?
  }

  /**
   * Kind 4 returns level as an Int, or null when no user matches.
   */
  public override suspend fun getLevel(userId: String): Int? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT level FROM users WHERE uid = ?", 1)
    _statement.bindString(1, userId)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(),
        UserQueryCallable(this, _statement, 4)) as Int?
  }

  /**
   * Kind 0 of UserWriteCallable runs the INSERT OR REPLACE adapter inside its own transaction.
   */
  public override suspend fun insertUser(user: UserEntity): Unit =
      CoroutinesRoom.execute(__db, true, UserWriteCallable(this, user, 0))

  public override suspend fun updateUser(user: UserEntity): Unit =
      CoroutinesRoom.execute(__db, true, UserWriteCallable(this, user, 1))

  /**
   * Deletes the user's row through an anonymous Callable that captures uid; the shared delete
   * statement is released in a finally even if the delete throws.
   */
  public override suspend fun deleteByUid(uid: String): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByUid.acquire()
      _stmt.bindString(1, uid)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteByUid.release(_stmt)
      }
    }
  })

  /**
   * UserStringCallable kind 0 applies !! to its value; themeMode is a non-null String here, so
   * that holds.
   */
  public override suspend fun updateThemeMode(themeMode: String, userId: String): Unit =
      CoroutinesRoom.execute(__db, true, UserStringCallable(this, themeMode, userId, 0))

  /**
   * Kind 1 writes nickname to the username column; this method takes uid first, while the callable
   * takes the value first.
   */
  public override suspend fun updateNickname(uid: String, nickname: String): Unit =
      CoroutinesRoom.execute(__db, true, UserStringCallable(this, nickname, uid, 1))

  /**
   * Kind 3; a null timeZone stores NULL.
   */
  public override suspend fun updateTimeZone(userId: String, timeZone: String?): Unit =
      CoroutinesRoom.execute(__db, true, UserStringCallable(this, timeZone, userId, 3))

  /**
   * The Boolean is stored as 1 or 0 by SetClassSelectedCallable.
   */
  public override suspend fun setClassSelected(userId: String, selected: Boolean): Unit =
      CoroutinesRoom.execute(__db, true, SetClassSelectedCallable(this, selected, userId))

  /**
   * avatarSelected travels in the callable's isUnlocked field and ends up in the avatarSelected
   * column.
   */
  public override suspend fun updateUserAvatar(
    uid: String,
    avatarClass: String,
    avatarStyle: String,
    avatarGender: String,
    avatarLevel: Int,
    avatarSelected: Boolean,
  ): Unit = CoroutinesRoom.execute(__db, true,
      UpdateAvatarCallable(this, avatarClass, avatarStyle, avatarGender, avatarLevel, avatarSelected, uid))

  /**
   * These argument types resolve to the UserDao_Impl constructor of UpdateBodyMetricsCallable,
   * which sets kind 0.
   */
  public override suspend fun updateBodyMetrics(
    age: Int?,
    sex: String,
    weightKg: Double?,
    heightCm: Double?,
    userId: String,
  ): Unit = CoroutinesRoom.execute(__db, true,
      UpdateBodyMetricsCallable(this, age, sex, weightKg, heightCm, userId))

  /**
   * The seventeen arguments pass through in the order the callable binds them, userId last.
   */
  public override suspend fun updateServerProfile(
    username: String,
    avatarClass: String,
    avatarSelected: Boolean,
    totalXp: Int,
    level: Int,
    xpForNextLevel: Int,
    strength: Int,
    endurance: Int,
    flexibility: Int,
    focus: Int,
    agility: Int,
    dailyXpAccumulated: Int,
    dailyXpCap: Int,
    activitiesToday: Int,
    lastActiveAt: Long,
    lastSyncAt: Long,
    userId: String,
  ): Unit = CoroutinesRoom.execute(__db, true, UpdateServerProfileCallable(this, username,
      avatarClass, avatarSelected, totalXp, level, xpForNextLevel, strength, endurance,
      flexibility, focus, agility, dailyXpAccumulated, dailyXpCap, activitiesToday, lastActiveAt,
      lastSyncAt, userId))

  /**
   * Kind 0 also sets consecutiveDays to 0 in the same UPDATE.
   */
  public override suspend fun updateUserXpAndLevel(
    newXp: Int,
    newLevel: Int,
    xpForNextLevel: Int,
    userId: String,
  ): Unit = CoroutinesRoom.execute(__db, true,
      UpdateXpCallable(this, newXp, newLevel, xpForNextLevel, userId, 0))

  /**
   * empathyStat is not part of this update.
   */
  public override suspend fun updateUserStats(
    strengthStat: Int,
    enduranceStat: Int,
    flexibilityStat: Int,
    focusStat: Int,
    agilityStat: Int,
    uid: String,
  ): Unit = CoroutinesRoom.execute(__db, true, UpdateStatsCallable(this, strengthStat,
      enduranceStat, flexibilityStat, focusStat, agilityStat, uid))

  /**
   * Reuses UpdateXpCallable with kind 1; the three counters travel in its newXp, newLevel and
   * xpForNextLevel fields.
   */
  public override suspend fun updateDailyLimits(
    dailyXpAccumulated: Int,
    dailyXpCap: Int,
    activitiesToday: Int,
    uid: String,
  ): Unit = CoroutinesRoom.execute(__db, true, UpdateXpCallable(this, dailyXpAccumulated,
      dailyXpCap, activitiesToday, uid, 1))

  /**
   * honestyScore arrives as an Int and is bound as an integer here, while the full-row adapters
   * bind it as a Double.
   */
  public override suspend fun updateUserCounters(
    consecutiveDays: Int,
    honestyScore: Int,
    level: Int,
    uid: String,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateUserCounters.acquire()
      _stmt.bindLong(1, consecutiveDays.toLong())
      _stmt.bindLong(2, honestyScore.toLong())
      _stmt.bindLong(3, level.toLong())
      _stmt.bindString(4, uid)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateUserCounters.release(_stmt)
      }
    }
  })

  public override suspend fun updateEnergy(
    max: Int,
    spent: Int,
    remaining: Int,
    resetsAt: Long?,
    updatedAt: Long,
    userId: String,
  ): Unit = CoroutinesRoom.execute(__db, true,
      UpdateEnergyCallable(this, max, spent, remaining, resetsAt, updatedAt, userId))

  /**
   * Writes only lastSyncAt; the anonymous Callable releases the private shared statement in a
   * finally.
   */
  public override suspend fun updateLastSyncTime(uid: String, timestamp: Long): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateLastSyncTime.acquire()
      _stmt.bindLong(1, timestamp)
      _stmt.bindString(2, uid)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateLastSyncTime.release(_stmt)
      }
    }
  })
}

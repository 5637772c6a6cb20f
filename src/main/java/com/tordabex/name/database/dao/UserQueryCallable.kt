/*
 * Runs an already-bound users query and maps its result, with kind choosing the mapper: 0 and 1
 * build a full UserEntity, 2 a Boolean, 3 a String, anything else an Int. Every mapper reads only
 * the first row and returns null when the cursor is empty. Kinds 1 to 4 close the cursor and
 * release the RoomSQLiteQuery before returning, so such an object serves one call; kind 0 closes
 * only its cursor and leaves the query to finalize.
 */
package com.tordabex.name.database.dao

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import com.tordabex.name.database.entities.UserEntity

import java.util.concurrent.Callable

/**
 * statement arrives already bound with the uid; this class never binds it.
 */
public class UserQueryCallable(
  private val `dao`: UserDao_Impl,
  public val statement: RoomSQLiteQuery,
  private val `kind`: Int,
) : Callable<Any?> {
  /**
   * Any kind above 3 or below 0 runs call4.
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
  else ->
    call4()
  }

  /**
   * Flow mapper: reads the matching row into a UserEntity, or null when there is none, and may run
   * many times on the same statement.
   */
  private fun call0(): UserEntity? {
    // Room's query helper; false means the result is not copied into an in-memory cursor first,
    // and null means no cancellation signal.
    val _cursor = query(`dao`.__db, statement, false, null)
    try {
      // All 39 indexes are looked up by name before any read, so a missing column throws
      // IllegalArgumentException at once and the SELECT's column order does not matter.
      val _cursorIndexOfUid: Int = getColumnIndexOrThrow(_cursor, "uid")
      val _cursorIndexOfEmail: Int = getColumnIndexOrThrow(_cursor, "email")
      val _cursorIndexOfUsername: Int = getColumnIndexOrThrow(_cursor, "username")
      val _cursorIndexOfAvatarClass: Int = getColumnIndexOrThrow(_cursor, "avatarClass")
      val _cursorIndexOfAvatarStyle: Int = getColumnIndexOrThrow(_cursor, "avatarStyle")
      val _cursorIndexOfAvatarGender: Int = getColumnIndexOrThrow(_cursor, "avatarGender")
      val _cursorIndexOfAvatarLevel: Int = getColumnIndexOrThrow(_cursor, "avatarLevel")
      val _cursorIndexOfThemeMode: Int = getColumnIndexOrThrow(_cursor, "themeMode")
      val _cursorIndexOfTotalXp: Int = getColumnIndexOrThrow(_cursor, "totalXp")
      val _cursorIndexOfLevel: Int = getColumnIndexOrThrow(_cursor, "level")
      val _cursorIndexOfHonestyScore: Int = getColumnIndexOrThrow(_cursor, "honestyScore")
      val _cursorIndexOfStrengthStat: Int = getColumnIndexOrThrow(_cursor, "strengthStat")
      val _cursorIndexOfEnduranceStat: Int = getColumnIndexOrThrow(_cursor, "enduranceStat")
      val _cursorIndexOfFlexibilityStat: Int = getColumnIndexOrThrow(_cursor, "flexibilityStat")
      val _cursorIndexOfFocusStat: Int = getColumnIndexOrThrow(_cursor, "focusStat")
      val _cursorIndexOfEmpathyStat: Int = getColumnIndexOrThrow(_cursor, "empathyStat")
      val _cursorIndexOfAgilityStat: Int = getColumnIndexOrThrow(_cursor, "agilityStat")
      val _cursorIndexOfAge: Int = getColumnIndexOrThrow(_cursor, "age")
      val _cursorIndexOfSex: Int = getColumnIndexOrThrow(_cursor, "sex")
      val _cursorIndexOfWeightKg: Int = getColumnIndexOrThrow(_cursor, "weightKg")
      val _cursorIndexOfHeightCm: Int = getColumnIndexOrThrow(_cursor, "heightCm")
      val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
      val _cursorIndexOfLastActiveAt: Int = getColumnIndexOrThrow(_cursor, "lastActiveAt")
      val _cursorIndexOfIsOnline: Int = getColumnIndexOrThrow(_cursor, "isOnline")
      val _cursorIndexOfLastSyncAt: Int = getColumnIndexOrThrow(_cursor, "lastSyncAt")
      val _cursorIndexOfAvatarSelected: Int = getColumnIndexOrThrow(_cursor, "avatarSelected")
      val _cursorIndexOfConsecutiveDays: Int = getColumnIndexOrThrow(_cursor, "consecutiveDays")
      val _cursorIndexOfDailyXpAccumulated: Int = getColumnIndexOrThrow(_cursor, "dailyXpAccumulated")
      val _cursorIndexOfDailyXpCap: Int = getColumnIndexOrThrow(_cursor, "dailyXpCap")
      val _cursorIndexOfActivitiesToday: Int = getColumnIndexOrThrow(_cursor, "activitiesToday")
      val _cursorIndexOfXpForNextLevel: Int = getColumnIndexOrThrow(_cursor, "xpForNextLevel")
      val _cursorIndexOfEnergyMax: Int = getColumnIndexOrThrow(_cursor, "energyMax")
      val _cursorIndexOfEnergySpentToday: Int = getColumnIndexOrThrow(_cursor, "energySpentToday")
      val _cursorIndexOfEnergyRemaining: Int = getColumnIndexOrThrow(_cursor, "energyRemaining")
      val _cursorIndexOfEnergyResetsAt: Int = getColumnIndexOrThrow(_cursor, "energyResetsAt")
      val _cursorIndexOfEnergyUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "energyUpdatedAt")
      val _cursorIndexOfClassSelected: Int = getColumnIndexOrThrow(_cursor, "classSelected")
      val _cursorIndexOfCosmeticsJson: Int = getColumnIndexOrThrow(_cursor, "cosmeticsJson")
      val _cursorIndexOfTimeZone: Int = getColumnIndexOrThrow(_cursor, "timeZone")
      val _result: UserEntity?
      if (_cursor.moveToFirst()) {
        val _tmpUid: String
        _tmpUid = _cursor.getString(_cursorIndexOfUid)
        val _tmpEmail: String
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail)
        val _tmpUsername: String
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername)
        val _tmpAvatarClass: String
        _tmpAvatarClass = _cursor.getString(_cursorIndexOfAvatarClass)
        val _tmpAvatarStyle: String
        _tmpAvatarStyle = _cursor.getString(_cursorIndexOfAvatarStyle)
        val _tmpAvatarGender: String
        _tmpAvatarGender = _cursor.getString(_cursorIndexOfAvatarGender)
        val _tmpAvatarLevel: Int
        _tmpAvatarLevel = _cursor.getInt(_cursorIndexOfAvatarLevel)
        val _tmpThemeMode: String
        _tmpThemeMode = _cursor.getString(_cursorIndexOfThemeMode)
        val _tmpTotalXp: Int
        _tmpTotalXp = _cursor.getInt(_cursorIndexOfTotalXp)
        val _tmpLevel: Int
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel)
        val _tmpHonestyScore: Double
        // honestyScore is read as a Double, matching the adapters' bindDouble.
        _tmpHonestyScore = _cursor.getDouble(_cursorIndexOfHonestyScore)
        val _tmpStrengthStat: Int
        _tmpStrengthStat = _cursor.getInt(_cursorIndexOfStrengthStat)
        val _tmpEnduranceStat: Int
        _tmpEnduranceStat = _cursor.getInt(_cursorIndexOfEnduranceStat)
        val _tmpFlexibilityStat: Int
        _tmpFlexibilityStat = _cursor.getInt(_cursorIndexOfFlexibilityStat)
        val _tmpFocusStat: Int
        _tmpFocusStat = _cursor.getInt(_cursorIndexOfFocusStat)
        val _tmpEmpathyStat: Int
        _tmpEmpathyStat = _cursor.getInt(_cursorIndexOfEmpathyStat)
        val _tmpAgilityStat: Int
        _tmpAgilityStat = _cursor.getInt(_cursorIndexOfAgilityStat)
        val _tmpAge: Int?
        if (_cursor.isNull(_cursorIndexOfAge)) {
          _tmpAge = null
        } else {
          _tmpAge = _cursor.getInt(_cursorIndexOfAge)
        }
        val _tmpSex: String
        _tmpSex = _cursor.getString(_cursorIndexOfSex)
        val _tmpWeightKg: Double?
        if (_cursor.isNull(_cursorIndexOfWeightKg)) {
          _tmpWeightKg = null
        } else {
          _tmpWeightKg = _cursor.getDouble(_cursorIndexOfWeightKg)
        }
        val _tmpHeightCm: Double?
        if (_cursor.isNull(_cursorIndexOfHeightCm)) {
          _tmpHeightCm = null
        } else {
          _tmpHeightCm = _cursor.getDouble(_cursorIndexOfHeightCm)
        }
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
        val _tmpLastActiveAt: Long
        _tmpLastActiveAt = _cursor.getLong(_cursorIndexOfLastActiveAt)
        val _tmpIsOnline: Boolean
        val _tmp: Int
        _tmp = _cursor.getInt(_cursorIndexOfIsOnline)
        // Booleans are stored as integers; any nonzero value reads as true, so 1 and 2 both give
        // true.
        _tmpIsOnline = _tmp != 0
        val _tmpLastSyncAt: Long
        _tmpLastSyncAt = _cursor.getLong(_cursorIndexOfLastSyncAt)
        val _tmpAvatarSelected: Boolean
        val _tmp_1: Int
        _tmp_1 = _cursor.getInt(_cursorIndexOfAvatarSelected)
        _tmpAvatarSelected = _tmp_1 != 0
        val _tmpConsecutiveDays: Int
        _tmpConsecutiveDays = _cursor.getInt(_cursorIndexOfConsecutiveDays)
        val _tmpDailyXpAccumulated: Int
        _tmpDailyXpAccumulated = _cursor.getInt(_cursorIndexOfDailyXpAccumulated)
        val _tmpDailyXpCap: Int
        _tmpDailyXpCap = _cursor.getInt(_cursorIndexOfDailyXpCap)
        val _tmpActivitiesToday: Int
        _tmpActivitiesToday = _cursor.getInt(_cursorIndexOfActivitiesToday)
        val _tmpXpForNextLevel: Int
        _tmpXpForNextLevel = _cursor.getInt(_cursorIndexOfXpForNextLevel)
        // The five energy columns keep a stored NULL as null instead of a number.
        val _tmpEnergyMax: Int?
        if (_cursor.isNull(_cursorIndexOfEnergyMax)) {
          _tmpEnergyMax = null
        } else {
          _tmpEnergyMax = _cursor.getInt(_cursorIndexOfEnergyMax)
        }
        val _tmpEnergySpentToday: Int?
        if (_cursor.isNull(_cursorIndexOfEnergySpentToday)) {
          _tmpEnergySpentToday = null
        } else {
          _tmpEnergySpentToday = _cursor.getInt(_cursorIndexOfEnergySpentToday)
        }
        val _tmpEnergyRemaining: Int?
        if (_cursor.isNull(_cursorIndexOfEnergyRemaining)) {
          _tmpEnergyRemaining = null
        } else {
          _tmpEnergyRemaining = _cursor.getInt(_cursorIndexOfEnergyRemaining)
        }
        val _tmpEnergyResetsAt: Long?
        if (_cursor.isNull(_cursorIndexOfEnergyResetsAt)) {
          _tmpEnergyResetsAt = null
        } else {
          _tmpEnergyResetsAt = _cursor.getLong(_cursorIndexOfEnergyResetsAt)
        }
        val _tmpEnergyUpdatedAt: Long?
        if (_cursor.isNull(_cursorIndexOfEnergyUpdatedAt)) {
          _tmpEnergyUpdatedAt = null
        } else {
          _tmpEnergyUpdatedAt = _cursor.getLong(_cursorIndexOfEnergyUpdatedAt)
        }
        val _tmpClassSelected: Boolean
        val _tmp_2: Int
        _tmp_2 = _cursor.getInt(_cursorIndexOfClassSelected)
        _tmpClassSelected = _tmp_2 != 0
        // cosmeticsJson and timeZone are nullable text, so an unset value stays null.
        val _tmpCosmeticsJson: String?
        if (_cursor.isNull(_cursorIndexOfCosmeticsJson)) {
          _tmpCosmeticsJson = null
        } else {
          _tmpCosmeticsJson = _cursor.getString(_cursorIndexOfCosmeticsJson)
        }
        val _tmpTimeZone: String?
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null
        } else {
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone)
        }
        // Arguments follow UserEntity's constructor order, the same order in which the adapters
        // bind columns 1 to 39.
        _result = UserEntity(_tmpUid,_tmpEmail,_tmpUsername,_tmpAvatarClass,_tmpAvatarStyle,_tmpAvatarGender,_tmpAvatarLevel,_tmpThemeMode,_tmpTotalXp,_tmpLevel,_tmpHonestyScore,_tmpStrengthStat,_tmpEnduranceStat,_tmpFlexibilityStat,_tmpFocusStat,_tmpEmpathyStat,_tmpAgilityStat,_tmpAge,_tmpSex,_tmpWeightKg,_tmpHeightCm,_tmpCreatedAt,_tmpLastActiveAt,_tmpIsOnline,_tmpLastSyncAt,_tmpAvatarSelected,_tmpConsecutiveDays,_tmpDailyXpAccumulated,_tmpDailyXpCap,_tmpActivitiesToday,_tmpXpForNextLevel,_tmpEnergyMax,_tmpEnergySpentToday,_tmpEnergyRemaining,_tmpEnergyResetsAt,_tmpEnergyUpdatedAt,_tmpClassSelected,_tmpCosmeticsJson,_tmpTimeZone)
      } else {
        _result = null
      }
      return _result
    } finally {
      // Only the cursor is closed; the statement must stay usable for the next run of this
      // callable.
      _cursor.close()
    }
  }

  /**
   * Mapper for getUser: the same row mapping as call0, but the query is released when done, so
   * this object cannot run twice.
   */
  private fun call1(): UserEntity? {
    val _cursor = query(`dao`.__db, statement, false, null)
    try {
      // Index lookup is repeated on each call because every call gets a fresh cursor.
      val _cursorIndexOfUid: Int = getColumnIndexOrThrow(_cursor, "uid")
      val _cursorIndexOfEmail: Int = getColumnIndexOrThrow(_cursor, "email")
      val _cursorIndexOfUsername: Int = getColumnIndexOrThrow(_cursor, "username")
      val _cursorIndexOfAvatarClass: Int = getColumnIndexOrThrow(_cursor, "avatarClass")
      val _cursorIndexOfAvatarStyle: Int = getColumnIndexOrThrow(_cursor, "avatarStyle")
      val _cursorIndexOfAvatarGender: Int = getColumnIndexOrThrow(_cursor, "avatarGender")
      val _cursorIndexOfAvatarLevel: Int = getColumnIndexOrThrow(_cursor, "avatarLevel")
      val _cursorIndexOfThemeMode: Int = getColumnIndexOrThrow(_cursor, "themeMode")
      val _cursorIndexOfTotalXp: Int = getColumnIndexOrThrow(_cursor, "totalXp")
      val _cursorIndexOfLevel: Int = getColumnIndexOrThrow(_cursor, "level")
      val _cursorIndexOfHonestyScore: Int = getColumnIndexOrThrow(_cursor, "honestyScore")
      val _cursorIndexOfStrengthStat: Int = getColumnIndexOrThrow(_cursor, "strengthStat")
      val _cursorIndexOfEnduranceStat: Int = getColumnIndexOrThrow(_cursor, "enduranceStat")
      val _cursorIndexOfFlexibilityStat: Int = getColumnIndexOrThrow(_cursor, "flexibilityStat")
      val _cursorIndexOfFocusStat: Int = getColumnIndexOrThrow(_cursor, "focusStat")
      val _cursorIndexOfEmpathyStat: Int = getColumnIndexOrThrow(_cursor, "empathyStat")
      val _cursorIndexOfAgilityStat: Int = getColumnIndexOrThrow(_cursor, "agilityStat")
      val _cursorIndexOfAge: Int = getColumnIndexOrThrow(_cursor, "age")
      val _cursorIndexOfSex: Int = getColumnIndexOrThrow(_cursor, "sex")
      val _cursorIndexOfWeightKg: Int = getColumnIndexOrThrow(_cursor, "weightKg")
      val _cursorIndexOfHeightCm: Int = getColumnIndexOrThrow(_cursor, "heightCm")
      val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
      val _cursorIndexOfLastActiveAt: Int = getColumnIndexOrThrow(_cursor, "lastActiveAt")
      val _cursorIndexOfIsOnline: Int = getColumnIndexOrThrow(_cursor, "isOnline")
      val _cursorIndexOfLastSyncAt: Int = getColumnIndexOrThrow(_cursor, "lastSyncAt")
      val _cursorIndexOfAvatarSelected: Int = getColumnIndexOrThrow(_cursor, "avatarSelected")
      val _cursorIndexOfConsecutiveDays: Int = getColumnIndexOrThrow(_cursor, "consecutiveDays")
      val _cursorIndexOfDailyXpAccumulated: Int = getColumnIndexOrThrow(_cursor, "dailyXpAccumulated")
      val _cursorIndexOfDailyXpCap: Int = getColumnIndexOrThrow(_cursor, "dailyXpCap")
      val _cursorIndexOfActivitiesToday: Int = getColumnIndexOrThrow(_cursor, "activitiesToday")
      val _cursorIndexOfXpForNextLevel: Int = getColumnIndexOrThrow(_cursor, "xpForNextLevel")
      val _cursorIndexOfEnergyMax: Int = getColumnIndexOrThrow(_cursor, "energyMax")
      val _cursorIndexOfEnergySpentToday: Int = getColumnIndexOrThrow(_cursor, "energySpentToday")
      val _cursorIndexOfEnergyRemaining: Int = getColumnIndexOrThrow(_cursor, "energyRemaining")
      val _cursorIndexOfEnergyResetsAt: Int = getColumnIndexOrThrow(_cursor, "energyResetsAt")
      val _cursorIndexOfEnergyUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "energyUpdatedAt")
      val _cursorIndexOfClassSelected: Int = getColumnIndexOrThrow(_cursor, "classSelected")
      val _cursorIndexOfCosmeticsJson: Int = getColumnIndexOrThrow(_cursor, "cosmeticsJson")
      val _cursorIndexOfTimeZone: Int = getColumnIndexOrThrow(_cursor, "timeZone")
      val _result: UserEntity?
      if (_cursor.moveToFirst()) {
        val _tmpUid: String
        _tmpUid = _cursor.getString(_cursorIndexOfUid)
        val _tmpEmail: String
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail)
        val _tmpUsername: String
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername)
        val _tmpAvatarClass: String
        _tmpAvatarClass = _cursor.getString(_cursorIndexOfAvatarClass)
        val _tmpAvatarStyle: String
        _tmpAvatarStyle = _cursor.getString(_cursorIndexOfAvatarStyle)
        val _tmpAvatarGender: String
        _tmpAvatarGender = _cursor.getString(_cursorIndexOfAvatarGender)
        val _tmpAvatarLevel: Int
        _tmpAvatarLevel = _cursor.getInt(_cursorIndexOfAvatarLevel)
        val _tmpThemeMode: String
        _tmpThemeMode = _cursor.getString(_cursorIndexOfThemeMode)
        val _tmpTotalXp: Int
        _tmpTotalXp = _cursor.getInt(_cursorIndexOfTotalXp)
        val _tmpLevel: Int
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel)
        val _tmpHonestyScore: Double
        _tmpHonestyScore = _cursor.getDouble(_cursorIndexOfHonestyScore)
        val _tmpStrengthStat: Int
        _tmpStrengthStat = _cursor.getInt(_cursorIndexOfStrengthStat)
        val _tmpEnduranceStat: Int
        _tmpEnduranceStat = _cursor.getInt(_cursorIndexOfEnduranceStat)
        val _tmpFlexibilityStat: Int
        _tmpFlexibilityStat = _cursor.getInt(_cursorIndexOfFlexibilityStat)
        val _tmpFocusStat: Int
        _tmpFocusStat = _cursor.getInt(_cursorIndexOfFocusStat)
        val _tmpEmpathyStat: Int
        _tmpEmpathyStat = _cursor.getInt(_cursorIndexOfEmpathyStat)
        val _tmpAgilityStat: Int
        _tmpAgilityStat = _cursor.getInt(_cursorIndexOfAgilityStat)
        val _tmpAge: Int?
        if (_cursor.isNull(_cursorIndexOfAge)) {
          _tmpAge = null
        } else {
          _tmpAge = _cursor.getInt(_cursorIndexOfAge)
        }
        val _tmpSex: String
        _tmpSex = _cursor.getString(_cursorIndexOfSex)
        val _tmpWeightKg: Double?
        if (_cursor.isNull(_cursorIndexOfWeightKg)) {
          _tmpWeightKg = null
        } else {
          _tmpWeightKg = _cursor.getDouble(_cursorIndexOfWeightKg)
        }
        val _tmpHeightCm: Double?
        if (_cursor.isNull(_cursorIndexOfHeightCm)) {
          _tmpHeightCm = null
        } else {
          _tmpHeightCm = _cursor.getDouble(_cursorIndexOfHeightCm)
        }
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
        val _tmpLastActiveAt: Long
        _tmpLastActiveAt = _cursor.getLong(_cursorIndexOfLastActiveAt)
        val _tmpIsOnline: Boolean
        val _tmp: Int
        _tmp = _cursor.getInt(_cursorIndexOfIsOnline)
        // Same nonzero-means-true rule as in call0.
        _tmpIsOnline = _tmp != 0
        val _tmpLastSyncAt: Long
        _tmpLastSyncAt = _cursor.getLong(_cursorIndexOfLastSyncAt)
        val _tmpAvatarSelected: Boolean
        val _tmp_1: Int
        _tmp_1 = _cursor.getInt(_cursorIndexOfAvatarSelected)
        _tmpAvatarSelected = _tmp_1 != 0
        val _tmpConsecutiveDays: Int
        _tmpConsecutiveDays = _cursor.getInt(_cursorIndexOfConsecutiveDays)
        val _tmpDailyXpAccumulated: Int
        _tmpDailyXpAccumulated = _cursor.getInt(_cursorIndexOfDailyXpAccumulated)
        val _tmpDailyXpCap: Int
        _tmpDailyXpCap = _cursor.getInt(_cursorIndexOfDailyXpCap)
        val _tmpActivitiesToday: Int
        _tmpActivitiesToday = _cursor.getInt(_cursorIndexOfActivitiesToday)
        val _tmpXpForNextLevel: Int
        _tmpXpForNextLevel = _cursor.getInt(_cursorIndexOfXpForNextLevel)
        val _tmpEnergyMax: Int?
        if (_cursor.isNull(_cursorIndexOfEnergyMax)) {
          _tmpEnergyMax = null
        } else {
          _tmpEnergyMax = _cursor.getInt(_cursorIndexOfEnergyMax)
        }
        val _tmpEnergySpentToday: Int?
        if (_cursor.isNull(_cursorIndexOfEnergySpentToday)) {
          _tmpEnergySpentToday = null
        } else {
          _tmpEnergySpentToday = _cursor.getInt(_cursorIndexOfEnergySpentToday)
        }
        val _tmpEnergyRemaining: Int?
        if (_cursor.isNull(_cursorIndexOfEnergyRemaining)) {
          _tmpEnergyRemaining = null
        } else {
          _tmpEnergyRemaining = _cursor.getInt(_cursorIndexOfEnergyRemaining)
        }
        val _tmpEnergyResetsAt: Long?
        if (_cursor.isNull(_cursorIndexOfEnergyResetsAt)) {
          _tmpEnergyResetsAt = null
        } else {
          _tmpEnergyResetsAt = _cursor.getLong(_cursorIndexOfEnergyResetsAt)
        }
        val _tmpEnergyUpdatedAt: Long?
        if (_cursor.isNull(_cursorIndexOfEnergyUpdatedAt)) {
          _tmpEnergyUpdatedAt = null
        } else {
          _tmpEnergyUpdatedAt = _cursor.getLong(_cursorIndexOfEnergyUpdatedAt)
        }
        val _tmpClassSelected: Boolean
        val _tmp_2: Int
        _tmp_2 = _cursor.getInt(_cursorIndexOfClassSelected)
        _tmpClassSelected = _tmp_2 != 0
        val _tmpCosmeticsJson: String?
        if (_cursor.isNull(_cursorIndexOfCosmeticsJson)) {
          _tmpCosmeticsJson = null
        } else {
          _tmpCosmeticsJson = _cursor.getString(_cursorIndexOfCosmeticsJson)
        }
        val _tmpTimeZone: String?
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null
        } else {
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone)
        }
        // Built in the same order as in call0; a change to UserEntity's constructor needs both
        // updated.
        _result = UserEntity(_tmpUid,_tmpEmail,_tmpUsername,_tmpAvatarClass,_tmpAvatarStyle,_tmpAvatarGender,_tmpAvatarLevel,_tmpThemeMode,_tmpTotalXp,_tmpLevel,_tmpHonestyScore,_tmpStrengthStat,_tmpEnduranceStat,_tmpFlexibilityStat,_tmpFocusStat,_tmpEmpathyStat,_tmpAgilityStat,_tmpAge,_tmpSex,_tmpWeightKg,_tmpHeightCm,_tmpCreatedAt,_tmpLastActiveAt,_tmpIsOnline,_tmpLastSyncAt,_tmpAvatarSelected,_tmpConsecutiveDays,_tmpDailyXpAccumulated,_tmpDailyXpCap,_tmpActivitiesToday,_tmpXpForNextLevel,_tmpEnergyMax,_tmpEnergySpentToday,_tmpEnergyRemaining,_tmpEnergyResetsAt,_tmpEnergyUpdatedAt,_tmpClassSelected,_tmpCosmeticsJson,_tmpTimeZone)
      } else {
        _result = null
      }
      return _result
    } finally {
      // The cursor is closed before the statement is released; release returns the RoomSQLiteQuery
      // to Room for reuse, so it must not be touched afterwards.
      _cursor.close()
      statement.release()
    }
  }

  /**
   * Reads column 0 of the first row as a nullable integer and turns it into a Boolean: 1 gives
   * true, 0 false, a NULL cell or no row gives null.
   */
  private fun call2(): Boolean? {
    val _cursor = query(`dao`.__db, statement, false, null)
    try {
      val _result: Boolean?
      if (_cursor.moveToFirst()) {
        val _tmp: Int?
        if (_cursor.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _cursor.getInt(0)
        }
        val _tmp_1: Int? = _tmp
        // let runs only on a non-null value, so a NULL cell stays null rather than becoming false.
        _result = _tmp_1?.let { it != 0 }
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      statement.release()
    }
  }

  /**
   * Returns the one column of the first row as a String; a NULL cell and a missing user both give
   * null, so the caller cannot tell them apart.
   */
  private fun call3(): String? {
    val _cursor = query(`dao`.__db, statement, false, null)
    try {
      val _result: String?
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null
        } else {
          _result = _cursor.getString(0)
        }
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      statement.release()
    }
  }

  /**
   * Same shape for an integer column, e.g. a stored level 7 gives 7, no row gives null.
   */
  private fun call4(): Int? {
    val _cursor = query(`dao`.__db, statement, false, null)
    try {
      val _result: Int?
      if (_cursor.moveToFirst()) {
        val _tmp: Int?
        if (_cursor.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _cursor.getInt(0)
        }
        _result = _tmp
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      statement.release()
    }
  }

  // The flow query keeps its statement for re-runs, so it is released only here
  protected fun finalize() {
    // Kinds 1 to 4 have already released in their own finally blocks, so only kind 0 releases
    // here.
    when (kind) {
      0 ->
        statement.release()
    }
  }
}

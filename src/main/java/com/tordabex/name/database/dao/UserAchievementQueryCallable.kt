/*
 * Turns rows of `user_achievements` into UserAchievementEntity objects, with one Callable for each
 * result shape: a reusable list for flows, a one-shot list, an optional single row and an integer
 * count. Each call opens a cursor on dao.__db with the already bound query, looks up column
 * positions by name and maps rows. A finally block closes the cursor even when mapping throws. The
 * flow callables keep their query alive across emissions and free it in finalize, while the
 * one-shot callables release it as soon as call ends. Column names and constructor argument order
 * must stay in step with the entity and with the insert statement in the DAO.
 */
package com.tordabex.name.database.dao

import android.database.Cursor

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import com.tordabex.name.database.entities.UserAchievementEntity

import java.util.concurrent.Callable

/**
 * Every Flow of entities that the DAO returns uses this callable. createFlow calls it again on
 * each invalidation, so it must leave its statement bound after call returns.
 */
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "ktlint:standard:max-line-length", "ktlint:standard:property-naming"])
public class UserAchievementQueryCallable(
  internal val dao: UserAchievementDao_Impl,
  internal val `_statement`: RoomSQLiteQuery
) : Callable<List<UserAchievementEntity>> {
  public override fun call(): List<UserAchievementEntity> {
    // False asks the Room query helper not to copy the cursor into memory first, so rows are read
    // straight from the database cursor.
    val _cursor: Cursor = query(dao.__db, `_statement`, false)
    try {
      // Positions are resolved once per call rather than per row. A missing column throws here,
      // before any row is read, which is how a schema that no longer matches SELECT * shows up.
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
      val _cursorIndexOfAchievementId: Int = getColumnIndexOrThrow(_cursor, "achievementId")
      val _cursorIndexOfProgress: Int = getColumnIndexOrThrow(_cursor, "progress")
      val _cursorIndexOfTarget: Int = getColumnIndexOrThrow(_cursor, "target")
      val _cursorIndexOfIsUnlocked: Int = getColumnIndexOrThrow(_cursor, "isUnlocked")
      val _cursorIndexOfUnlockedAt: Int = getColumnIndexOrThrow(_cursor, "unlockedAt")
      val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
      val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
      val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
      val _cursorIndexOfRarity: Int = getColumnIndexOrThrow(_cursor, "rarity")
      // The lookups use database column names, so icon_url and xp_reward are snake_case while the
      // entity's properties are iconUrl and xpReward.
      val _cursorIndexOfIconUrl: Int = getColumnIndexOrThrow(_cursor, "icon_url")
      val _cursorIndexOfXpReward: Int = getColumnIndexOrThrow(_cursor, "xp_reward")
      val _cursorIndexOfCategory: Int = getColumnIndexOrThrow(_cursor, "category")
      val _cursorIndexOfSortOrder: Int = getColumnIndexOrThrow(_cursor, "sortOrder")
      val _cursorIndexOfIsHidden: Int = getColumnIndexOrThrow(_cursor, "isHidden")
      val _cursorIndexOfFlavorText: Int = getColumnIndexOrThrow(_cursor, "flavorText")
      val _cursorIndexOfIconKey: Int = getColumnIndexOrThrow(_cursor, "iconKey")
      val _cursorIndexOfRarityPercent: Int = getColumnIndexOrThrow(_cursor, "rarityPercent")
      val _cursorIndexOfIsNew: Int = getColumnIndexOrThrow(_cursor, "isNew")
      val _cursorIndexOfUnlockSource: Int = getColumnIndexOrThrow(_cursor, "unlockSource")
      val _cursorIndexOfRewardJson: Int = getColumnIndexOrThrow(_cursor, "rewardJson")
      // getCount presizes the list. An empty result gives an empty list, never null.
      val _result: MutableList<UserAchievementEntity> = ArrayList<UserAchievementEntity>(_cursor.getCount())
      // The cursor starts before the first row, so moveToNext visits each row exactly once and
      // returns false after the last.
      while (_cursor.moveToNext()) {
        val _item: UserAchievementEntity
        val _tmpId: String
        _tmpId = _cursor.getString(_cursorIndexOfId)
        val _tmpUserId: String
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
        val _tmpAchievementId: String
        _tmpAchievementId = _cursor.getString(_cursorIndexOfAchievementId)
        val _tmpProgress: Int
        // progress and target are copied as stored. Nothing here compares them, so a progress
        // above target reaches the caller unchanged.
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress)
        val _tmpTarget: Int
        _tmpTarget = _cursor.getInt(_cursorIndexOfTarget)
        val _tmpIsUnlocked: Boolean
        val _tmp: Int
        _tmp = _cursor.getInt(_cursorIndexOfIsUnlocked)
        // Any nonzero integer reads as true, matching the 1 or 0 the insertion adapter writes.
        _tmpIsUnlocked = _tmp != 0
        // isNull is checked first because what getLong returns for a NULL column is
        // implementation-defined, and "never unlocked" must stay null rather than turn into a
        // number.
        val _tmpUnlockedAt: Long?
        if (_cursor.isNull(_cursorIndexOfUnlockedAt)) {
          _tmpUnlockedAt = null
        } else {
          _tmpUnlockedAt = _cursor.getLong(_cursorIndexOfUnlockedAt)
        }
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
        val _tmpTitle: String
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
        val _tmpDescription: String
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
        val _tmpRarity: String
        _tmpRarity = _cursor.getString(_cursorIndexOfRarity)
        val _tmpIconUrl: String
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl)
        val _tmpXpReward: Int
        _tmpXpReward = _cursor.getInt(_cursorIndexOfXpReward)
        val _tmpCategory: String
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory)
        val _tmpSortOrder: Int
        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder)
        val _tmpIsHidden: Boolean
        val _tmp_1: Int
        // Hidden rows are still returned, since none of the DAO's queries filter on isHidden.
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHidden)
        _tmpIsHidden = _tmp_1 != 0
        val _tmpFlavorText: String
        _tmpFlavorText = _cursor.getString(_cursorIndexOfFlavorText)
        val _tmpIconKey: String
        _tmpIconKey = _cursor.getString(_cursorIndexOfIconKey)
        // The same null check keeps a stored NULL rarityPercent as null instead of a number.
        val _tmpRarityPercent: Double?
        if (_cursor.isNull(_cursorIndexOfRarityPercent)) {
          _tmpRarityPercent = null
        } else {
          _tmpRarityPercent = _cursor.getDouble(_cursorIndexOfRarityPercent)
        }
        val _tmpIsNew: Boolean
        val _tmp_2: Int
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsNew)
        // observeUnseen filters on this flag. A row written with isNew true reads back true until
        // markAllSeenLocal sets the column to 0.
        _tmpIsNew = _tmp_2 != 0
        val _tmpUnlockSource: String?
        if (_cursor.isNull(_cursorIndexOfUnlockSource)) {
          _tmpUnlockSource = null
        } else {
          _tmpUnlockSource = _cursor.getString(_cursorIndexOfUnlockSource)
        }
        // rewardJson is handed over as raw text; it is not parsed here.
        val _tmpRewardJson: String?
        if (_cursor.isNull(_cursorIndexOfRewardJson)) {
          _tmpRewardJson = null
        } else {
          _tmpRewardJson = _cursor.getString(_cursorIndexOfRewardJson)
        }
        // Arguments follow the entity's constructor order, which matches the insert statement's
        // column order. Swapping two String arguments would still compile but would mix up the
        // fields.
        _item = UserAchievementEntity(_tmpId,_tmpUserId,_tmpAchievementId,_tmpProgress,_tmpTarget,_tmpIsUnlocked,_tmpUnlockedAt,_tmpCreatedAt,_tmpTitle,_tmpDescription,_tmpRarity,_tmpIconUrl,_tmpXpReward,_tmpCategory,_tmpSortOrder,_tmpIsHidden,_tmpFlavorText,_tmpIconKey,_tmpRarityPercent,_tmpIsNew,_tmpUnlockSource,_tmpRewardJson)
        _result.add(_item)
      }
      return _result
    } finally {
      // Only the cursor is closed; the query stays bound for the next emission.
      _cursor.close()
    }
  }

  // The query is reused on every flow emission, so it is released only when this callable is collected.
  protected fun finalize() {
    `_statement`.release()
  }
}

/**
 * This is the one-shot counterpart used by getAllByUserId. Its mapping is the same as in the flow
 * callable, but it frees its query after a single call.
 */
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "ktlint:standard:max-line-length", "ktlint:standard:property-naming"])
public class UserAchievementListCallable(
  internal val dao: UserAchievementDao_Impl,
  internal val `_statement`: RoomSQLiteQuery
) : Callable<List<UserAchievementEntity>> {
  /**
   * Each call runs the query fresh, so the column positions are looked up again here.
   */
  public override fun call(): List<UserAchievementEntity> {
    val _cursor: Cursor = query(dao.__db, `_statement`, false)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
      val _cursorIndexOfAchievementId: Int = getColumnIndexOrThrow(_cursor, "achievementId")
      val _cursorIndexOfProgress: Int = getColumnIndexOrThrow(_cursor, "progress")
      val _cursorIndexOfTarget: Int = getColumnIndexOrThrow(_cursor, "target")
      val _cursorIndexOfIsUnlocked: Int = getColumnIndexOrThrow(_cursor, "isUnlocked")
      val _cursorIndexOfUnlockedAt: Int = getColumnIndexOrThrow(_cursor, "unlockedAt")
      val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
      val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
      val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
      val _cursorIndexOfRarity: Int = getColumnIndexOrThrow(_cursor, "rarity")
      val _cursorIndexOfIconUrl: Int = getColumnIndexOrThrow(_cursor, "icon_url")
      val _cursorIndexOfXpReward: Int = getColumnIndexOrThrow(_cursor, "xp_reward")
      val _cursorIndexOfCategory: Int = getColumnIndexOrThrow(_cursor, "category")
      val _cursorIndexOfSortOrder: Int = getColumnIndexOrThrow(_cursor, "sortOrder")
      val _cursorIndexOfIsHidden: Int = getColumnIndexOrThrow(_cursor, "isHidden")
      val _cursorIndexOfFlavorText: Int = getColumnIndexOrThrow(_cursor, "flavorText")
      val _cursorIndexOfIconKey: Int = getColumnIndexOrThrow(_cursor, "iconKey")
      val _cursorIndexOfRarityPercent: Int = getColumnIndexOrThrow(_cursor, "rarityPercent")
      val _cursorIndexOfIsNew: Int = getColumnIndexOrThrow(_cursor, "isNew")
      val _cursorIndexOfUnlockSource: Int = getColumnIndexOrThrow(_cursor, "unlockSource")
      val _cursorIndexOfRewardJson: Int = getColumnIndexOrThrow(_cursor, "rewardJson")
      val _result: MutableList<UserAchievementEntity> = ArrayList<UserAchievementEntity>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: UserAchievementEntity
        val _tmpId: String
        _tmpId = _cursor.getString(_cursorIndexOfId)
        val _tmpUserId: String
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
        val _tmpAchievementId: String
        _tmpAchievementId = _cursor.getString(_cursorIndexOfAchievementId)
        val _tmpProgress: Int
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress)
        val _tmpTarget: Int
        _tmpTarget = _cursor.getInt(_cursorIndexOfTarget)
        val _tmpIsUnlocked: Boolean
        val _tmp: Int
        _tmp = _cursor.getInt(_cursorIndexOfIsUnlocked)
        _tmpIsUnlocked = _tmp != 0
        val _tmpUnlockedAt: Long?
        if (_cursor.isNull(_cursorIndexOfUnlockedAt)) {
          _tmpUnlockedAt = null
        } else {
          _tmpUnlockedAt = _cursor.getLong(_cursorIndexOfUnlockedAt)
        }
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
        val _tmpTitle: String
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
        val _tmpDescription: String
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
        val _tmpRarity: String
        _tmpRarity = _cursor.getString(_cursorIndexOfRarity)
        val _tmpIconUrl: String
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl)
        val _tmpXpReward: Int
        _tmpXpReward = _cursor.getInt(_cursorIndexOfXpReward)
        val _tmpCategory: String
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory)
        val _tmpSortOrder: Int
        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder)
        val _tmpIsHidden: Boolean
        val _tmp_1: Int
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHidden)
        _tmpIsHidden = _tmp_1 != 0
        val _tmpFlavorText: String
        _tmpFlavorText = _cursor.getString(_cursorIndexOfFlavorText)
        val _tmpIconKey: String
        _tmpIconKey = _cursor.getString(_cursorIndexOfIconKey)
        val _tmpRarityPercent: Double?
        if (_cursor.isNull(_cursorIndexOfRarityPercent)) {
          _tmpRarityPercent = null
        } else {
          _tmpRarityPercent = _cursor.getDouble(_cursorIndexOfRarityPercent)
        }
        val _tmpIsNew: Boolean
        val _tmp_2: Int
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsNew)
        _tmpIsNew = _tmp_2 != 0
        val _tmpUnlockSource: String?
        if (_cursor.isNull(_cursorIndexOfUnlockSource)) {
          _tmpUnlockSource = null
        } else {
          _tmpUnlockSource = _cursor.getString(_cursorIndexOfUnlockSource)
        }
        val _tmpRewardJson: String?
        if (_cursor.isNull(_cursorIndexOfRewardJson)) {
          _tmpRewardJson = null
        } else {
          _tmpRewardJson = _cursor.getString(_cursorIndexOfRewardJson)
        }
        _item = UserAchievementEntity(_tmpId,_tmpUserId,_tmpAchievementId,_tmpProgress,_tmpTarget,_tmpIsUnlocked,_tmpUnlockedAt,_tmpCreatedAt,_tmpTitle,_tmpDescription,_tmpRarity,_tmpIconUrl,_tmpXpReward,_tmpCategory,_tmpSortOrder,_tmpIsHidden,_tmpFlavorText,_tmpIconKey,_tmpRarityPercent,_tmpIsNew,_tmpUnlockSource,_tmpRewardJson)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      // The query object goes back to a shared pool once the cursor is closed, so this callable
      // must not be called a second time.
      `_statement`.release()
    }
  }
}

/**
 * getByUserAndAchievement uses this callable, which yields at most one entity.
 */
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "ktlint:standard:max-line-length", "ktlint:standard:property-naming"])
public class UserAchievementSingleCallable(
  internal val dao: UserAchievementDao_Impl,
  internal val `_statement`: RoomSQLiteQuery
) : Callable<UserAchievementEntity?> {
  public override fun call(): UserAchievementEntity? {
    val _cursor: Cursor = query(dao.__db, `_statement`, false)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
      val _cursorIndexOfAchievementId: Int = getColumnIndexOrThrow(_cursor, "achievementId")
      val _cursorIndexOfProgress: Int = getColumnIndexOrThrow(_cursor, "progress")
      val _cursorIndexOfTarget: Int = getColumnIndexOrThrow(_cursor, "target")
      val _cursorIndexOfIsUnlocked: Int = getColumnIndexOrThrow(_cursor, "isUnlocked")
      val _cursorIndexOfUnlockedAt: Int = getColumnIndexOrThrow(_cursor, "unlockedAt")
      val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
      val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
      val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
      val _cursorIndexOfRarity: Int = getColumnIndexOrThrow(_cursor, "rarity")
      val _cursorIndexOfIconUrl: Int = getColumnIndexOrThrow(_cursor, "icon_url")
      val _cursorIndexOfXpReward: Int = getColumnIndexOrThrow(_cursor, "xp_reward")
      val _cursorIndexOfCategory: Int = getColumnIndexOrThrow(_cursor, "category")
      val _cursorIndexOfSortOrder: Int = getColumnIndexOrThrow(_cursor, "sortOrder")
      val _cursorIndexOfIsHidden: Int = getColumnIndexOrThrow(_cursor, "isHidden")
      val _cursorIndexOfFlavorText: Int = getColumnIndexOrThrow(_cursor, "flavorText")
      val _cursorIndexOfIconKey: Int = getColumnIndexOrThrow(_cursor, "iconKey")
      val _cursorIndexOfRarityPercent: Int = getColumnIndexOrThrow(_cursor, "rarityPercent")
      val _cursorIndexOfIsNew: Int = getColumnIndexOrThrow(_cursor, "isNew")
      val _cursorIndexOfUnlockSource: Int = getColumnIndexOrThrow(_cursor, "unlockSource")
      val _cursorIndexOfRewardJson: Int = getColumnIndexOrThrow(_cursor, "rewardJson")
      // An empty cursor makes moveToFirst return false, which yields null. If several rows
      // matched, only the first would be mapped, but the DAO's LIMIT 1 keeps it to one row.
      val _result: UserAchievementEntity?
      if (_cursor.moveToFirst()) {
        val _tmpId: String
        _tmpId = _cursor.getString(_cursorIndexOfId)
        val _tmpUserId: String
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
        val _tmpAchievementId: String
        _tmpAchievementId = _cursor.getString(_cursorIndexOfAchievementId)
        val _tmpProgress: Int
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress)
        val _tmpTarget: Int
        _tmpTarget = _cursor.getInt(_cursorIndexOfTarget)
        val _tmpIsUnlocked: Boolean
        val _tmp: Int
        _tmp = _cursor.getInt(_cursorIndexOfIsUnlocked)
        _tmpIsUnlocked = _tmp != 0
        val _tmpUnlockedAt: Long?
        if (_cursor.isNull(_cursorIndexOfUnlockedAt)) {
          _tmpUnlockedAt = null
        } else {
          _tmpUnlockedAt = _cursor.getLong(_cursorIndexOfUnlockedAt)
        }
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
        val _tmpTitle: String
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
        val _tmpDescription: String
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
        val _tmpRarity: String
        _tmpRarity = _cursor.getString(_cursorIndexOfRarity)
        val _tmpIconUrl: String
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl)
        val _tmpXpReward: Int
        _tmpXpReward = _cursor.getInt(_cursorIndexOfXpReward)
        val _tmpCategory: String
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory)
        val _tmpSortOrder: Int
        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder)
        val _tmpIsHidden: Boolean
        val _tmp_1: Int
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHidden)
        _tmpIsHidden = _tmp_1 != 0
        val _tmpFlavorText: String
        _tmpFlavorText = _cursor.getString(_cursorIndexOfFlavorText)
        val _tmpIconKey: String
        _tmpIconKey = _cursor.getString(_cursorIndexOfIconKey)
        val _tmpRarityPercent: Double?
        if (_cursor.isNull(_cursorIndexOfRarityPercent)) {
          _tmpRarityPercent = null
        } else {
          _tmpRarityPercent = _cursor.getDouble(_cursorIndexOfRarityPercent)
        }
        val _tmpIsNew: Boolean
        val _tmp_2: Int
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsNew)
        _tmpIsNew = _tmp_2 != 0
        val _tmpUnlockSource: String?
        if (_cursor.isNull(_cursorIndexOfUnlockSource)) {
          _tmpUnlockSource = null
        } else {
          _tmpUnlockSource = _cursor.getString(_cursorIndexOfUnlockSource)
        }
        val _tmpRewardJson: String?
        if (_cursor.isNull(_cursorIndexOfRewardJson)) {
          _tmpRewardJson = null
        } else {
          _tmpRewardJson = _cursor.getString(_cursorIndexOfRewardJson)
        }
        // The constructor order here is the same as in the list callables above.
        _result = UserAchievementEntity(_tmpId,_tmpUserId,_tmpAchievementId,_tmpProgress,_tmpTarget,_tmpIsUnlocked,_tmpUnlockedAt,_tmpCreatedAt,_tmpTitle,_tmpDescription,_tmpRarity,_tmpIconUrl,_tmpXpReward,_tmpCategory,_tmpSortOrder,_tmpIsHidden,_tmpFlavorText,_tmpIconKey,_tmpRarityPercent,_tmpIsNew,_tmpUnlockSource,_tmpRewardJson)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      // The release sits in finally, so the pooled query is returned even when a column lookup
      // throws.
      `_statement`.release()
    }
  }
}

/**
 * observeCount and observeUnlockedCount use this callable. It reads column 0 by position, since
 * the COUNT(*) column is never looked up by name.
 */
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "ktlint:standard:max-line-length", "ktlint:standard:property-naming"])
public class UserAchievementCountCallable(
  internal val dao: UserAchievementDao_Impl,
  internal val `_statement`: RoomSQLiteQuery
) : Callable<Int> {
  public override fun call(): Int {
    val _cursor: Cursor = query(dao.__db, `_statement`, false)
    try {
      val _result: Int
      // COUNT(*) always returns one row, so the 0 fallback applies only to an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0)
      } else {
        _result = 0
      }
      return _result
    } finally {
      // As in the flow list callable, only the cursor is closed, because createFlow reuses the
      // statement.
      _cursor.close()
    }
  }

  // The query is reused on every flow emission, so it is released only when this callable is collected.
  protected fun finalize() {
    `_statement`.release()
  }
}

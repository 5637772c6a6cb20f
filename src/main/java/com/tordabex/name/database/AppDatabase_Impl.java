/*
 * Creates, upgrades, checks and empties the app's SQLite schema through Room, and hands out one
 * data access object per DAO interface. createOpenHelper wraps a delegate whose hooks Room calls
 * while opening the file. On a new file the hooks run the CREATE statements; after an upgrade they
 * rebuild the same ten tables as TableInfo objects and compare them with what SQLite reports. The
 * ten table names also appear in dropAllTables, createInvalidationTracker and clearAllTables, so a
 * new table must be added to each of those lists. DAO getters build their implementation on first
 * use and cache it in a volatile field.
 */
package com.tordabex.name.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.tordabex.name.database.dao.ActivityDao;
import com.tordabex.name.database.dao.ActivityDao_Impl;
import com.tordabex.name.database.dao.AnalyticsEventDao;
import com.tordabex.name.database.dao.AnalyticsEventDao_Impl;
import com.tordabex.name.database.dao.FriendDao;
import com.tordabex.name.database.dao.FriendDao_Impl;
import com.tordabex.name.database.dao.InventoryDao;
import com.tordabex.name.database.dao.InventoryDao_Impl;
import com.tordabex.name.database.dao.PendingAckDao;
import com.tordabex.name.database.dao.PendingAckDao_Impl;
import com.tordabex.name.database.dao.QuestDao;
import com.tordabex.name.database.dao.QuestDao_Impl;
import com.tordabex.name.database.dao.SnapshotDao;
import com.tordabex.name.database.dao.SnapshotDao_Impl;
import com.tordabex.name.database.dao.UserAchievementDao;
import com.tordabex.name.database.dao.UserAchievementDao_Impl;
import com.tordabex.name.database.dao.UserDao;
import com.tordabex.name.database.dao.UserDao_Impl;
import com.tordabex.name.database.dao.UserProfileDao;
import com.tordabex.name.database.dao.UserProfileDao_Impl;

import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The database at schema version 21, written the way Room 2.6.1 generates it. The tables are
 * those a version 17 database has after AppMigration's steps, so a migrated database validates
 * against the same schema a fresh one is created with.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cache for the ActivityDao implementation. It stays null until the first activityDao() call and
  // is then kept for the life of this database object. It is volatile so the unlocked read in the
  // getter sees a fully constructed instance that another thread published.
  private volatile ActivityDao _activityDao;

  // Lazily filled by analyticsEventDao(), with the same null-until-first-use rule as _activityDao.
  private volatile AnalyticsEventDao _analyticsEventDao;

  // Lazily filled by friendDao(); null until then.
  private volatile FriendDao _friendDao;

  // Lazily filled by inventoryDao(); null until then.
  private volatile InventoryDao _inventoryDao;

  // Lazily filled by pendingAckDao(); null until then.
  private volatile PendingAckDao _pendingAckDao;

  // Lazily filled by questDao(); null until then.
  private volatile QuestDao _questDao;

  // Lazily filled by snapshotDao(); null until then.
  private volatile SnapshotDao _snapshotDao;

  // Lazily filled by userAchievementDao(); null until then.
  private volatile UserAchievementDao _userAchievementDao;

  // Lazily filled by userDao(); null until then.
  private volatile UserDao _userDao;

  // Lazily filled by userProfileDao(); null until then.
  private volatile UserProfileDao _userProfileDao;

  // RoomDatabase calls this once during initialisation with the builder's configuration. The
  // returned helper carries a RoomOpenHelper callback, which runs the delegate hooks below when
  // the file is created, upgraded or opened.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 21 given to the delegate is the schema version. A file with a lower user_version has the
    // builder's migrations applied up to 21 before validation. With no migration path, the file is
    // either reset through dropAllTables and createAllTables or refused, depending on the builder.
    // The two trailing strings are the identity hash and the legacy hash. On open, the value
    // stored in room_master_table must equal one of them, or Room rejects the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(21) {
      // Builds the full schema on a brand-new file and again after a destructive reset. Each
      // CREATE uses IF NOT EXISTS, so a table that is already present is left as it is rather than
      // replaced.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // uid is the only key column and has no default. classSelected is the only column with a
        // SQL DEFAULT, so an INSERT that omits it stores 0, while every other NOT NULL column must
        // be supplied. The nullable columns (age, weightKg, heightCm, the energy fields,
        // cosmeticsJson, timeZone) correspond to the false notNull flags in onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`uid` TEXT NOT NULL, `email` TEXT NOT NULL, `username` TEXT NOT NULL, `avatarClass` TEXT NOT NULL, `avatarStyle` TEXT NOT NULL, `avatarGender` TEXT NOT NULL, `avatarLevel` INTEGER NOT NULL, `themeMode` TEXT NOT NULL, `totalXp` INTEGER NOT NULL, `level` INTEGER NOT NULL, `honestyScore` REAL NOT NULL, `strengthStat` INTEGER NOT NULL, `enduranceStat` INTEGER NOT NULL, `flexibilityStat` INTEGER NOT NULL, `focusStat` INTEGER NOT NULL, `empathyStat` INTEGER NOT NULL, `agilityStat` INTEGER NOT NULL, `age` INTEGER, `sex` TEXT NOT NULL, `weightKg` REAL, `heightCm` REAL, `createdAt` INTEGER NOT NULL, `lastActiveAt` INTEGER NOT NULL, `isOnline` INTEGER NOT NULL, `lastSyncAt` INTEGER NOT NULL, `avatarSelected` INTEGER NOT NULL, `consecutiveDays` INTEGER NOT NULL, `dailyXpAccumulated` INTEGER NOT NULL, `dailyXpCap` INTEGER NOT NULL, `activitiesToday` INTEGER NOT NULL, `xpForNextLevel` INTEGER NOT NULL, `energyMax` INTEGER, `energySpentToday` INTEGER, `energyRemaining` INTEGER, `energyResetsAt` INTEGER, `energyUpdatedAt` INTEGER, `classSelected` INTEGER NOT NULL DEFAULT 0, `cosmeticsJson` TEXT, `timeZone` TEXT, PRIMARY KEY(`uid`))");
        // While foreign keys are on, userId must match an existing users.uid. Deleting that users
        // row removes its activities through ON DELETE CASCADE. Because of ON UPDATE NO ACTION,
        // changing a uid that activities still reference is refused rather than propagated.
        // syncAttempts defaults to 0, so a row inserted without it starts with no attempts
        // counted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `activities` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `activityType` TEXT NOT NULL, `durationMin` INTEGER NOT NULL, `repetitions` INTEGER NOT NULL, `rpe` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `source` TEXT NOT NULL, `notes` TEXT NOT NULL, `verifiedByDevice` INTEGER NOT NULL, `syncStatus` TEXT NOT NULL, `syncAttempts` INTEGER NOT NULL DEFAULT 0, `lastSyncAttemptAt` INTEGER, `earnedXp` INTEGER NOT NULL, `penaltyReason` TEXT, `serverActivityId` TEXT, `isSynced` INTEGER NOT NULL, `durationSec` INTEGER, `previewXp` INTEGER, `previewEnergy` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`userId`) REFERENCES `users`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE)");
        // Non-unique index on timestamp. Its exact name is part of the schema check, so renaming
        // it here without changing the matching TableInfo.Index in onValidateSchema makes
        // validation fail.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_activities_timestamp` ON `activities` (`timestamp`)");
        // SQLite does not index child-key columns on its own. This index lets the cascade from
        // users, and per-user lookups, find activity rows without scanning the whole table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_activities_userId` ON `activities` (`userId`)");
        // Several later columns carry SQL defaults: '' for serverType, serverCategory and summary,
        // 'activity' for kind, 'count' for unit, '[]' for the three JSON list columns, and 0 for
        // sortOrder, listPosition and autoClaim. Each default text, quotes included, must match
        // the string given to its TableInfo.Column. quests has no foreign key, so deleting a users
        // row leaves that user's quests in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS `quests` (`questId` TEXT NOT NULL, `userId` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `type` TEXT NOT NULL, `status` TEXT NOT NULL, `rewardXp` INTEGER NOT NULL, `coinReward` INTEGER NOT NULL, `difficulty` INTEGER NOT NULL, `category` TEXT NOT NULL, `requirements` TEXT NOT NULL, `target` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `startedAt` INTEGER, `completedAt` INTEGER, `expiresAt` INTEGER, `iconResource` TEXT NOT NULL, `tags` TEXT NOT NULL, `requiredAction` TEXT NOT NULL, `completed` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `serverQuestId` TEXT, `timerStartedAt` INTEGER, `timerDurationMs` INTEGER NOT NULL, `isTimerActive` INTEGER NOT NULL, `serverType` TEXT NOT NULL DEFAULT '', `serverCategory` TEXT NOT NULL DEFAULT '', `templateId` TEXT, `kind` TEXT NOT NULL DEFAULT 'activity', `unit` TEXT NOT NULL DEFAULT 'count', `chapterJson` TEXT, `eventId` TEXT, `sortOrder` INTEGER NOT NULL DEFAULT 0, `listPosition` INTEGER NOT NULL DEFAULT 0, `autoClaim` INTEGER NOT NULL DEFAULT 0, `claimUntil` INTEGER, `summary` TEXT NOT NULL DEFAULT '', `hint` TEXT, `briefingJson` TEXT NOT NULL DEFAULT '[]', `completionJson` TEXT NOT NULL DEFAULT '[]', `rewardItemsJson` TEXT NOT NULL DEFAULT '[]', `journeyJson` TEXT, `ctaJson` TEXT, `requirementsRawJson` TEXT, `storyPayloadJson` TEXT, PRIMARY KEY(`questId`))");
        // Non-unique, so many quests may share a userId.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_quests_userId` ON `quests` (`userId`)");
        // Non-unique index on status alone, kept apart from the userId indexes.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_quests_status` ON `quests` (`status`)");
        // Columns are ordered userId then eventId. The index can serve filters on userId alone or
        // on both columns, but not on eventId alone.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_quests_userId_eventId` ON `quests` (`userId`, `eventId`)");
        // No foreign key and no index, so finding rows by userId scans the table. Defaults differ
        // per column: target 1, sortOrder 1000, category 'GENERAL', and 0 or '' for the flags and
        // texts. A row inserted without target therefore starts with a target of one. icon_url and
        // xp_reward are snake_case, and the validation map must use exactly those names.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_achievements` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `achievementId` TEXT NOT NULL, `progress` INTEGER NOT NULL, `target` INTEGER NOT NULL DEFAULT 1, `isUnlocked` INTEGER NOT NULL, `unlockedAt` INTEGER, `createdAt` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `rarity` TEXT NOT NULL, `icon_url` TEXT NOT NULL, `xp_reward` INTEGER NOT NULL, `category` TEXT NOT NULL DEFAULT 'GENERAL', `sortOrder` INTEGER NOT NULL DEFAULT 1000, `isHidden` INTEGER NOT NULL DEFAULT 0, `flavorText` TEXT NOT NULL DEFAULT '', `iconKey` TEXT NOT NULL DEFAULT '', `rarityPercent` REAL, `isNew` INTEGER NOT NULL DEFAULT 0, `unlockSource` TEXT, `rewardJson` TEXT, PRIMARY KEY(`id`))");
        // Every column except the key is NOT NULL with no default, so an insert must supply all 37
        // values. userId is an ordinary unindexed column here, not a key or foreign key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_profile` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `dateOfBirth` TEXT NOT NULL, `gender` TEXT NOT NULL, `bio` TEXT NOT NULL, `location` TEXT NOT NULL, `height` REAL NOT NULL, `weight` REAL NOT NULL, `targetWeight` REAL NOT NULL, `bodyFatPercentage` REAL NOT NULL, `muscleMassPercentage` REAL NOT NULL, `fitnessGoals` TEXT NOT NULL, `activityLevel` TEXT NOT NULL, `preferredActivities` TEXT NOT NULL, `trainingDays` TEXT NOT NULL, `allergies` TEXT NOT NULL, `medicalConditions` TEXT NOT NULL, `medications` TEXT NOT NULL, `injuryHistory` TEXT NOT NULL, `doctorRecommendations` TEXT NOT NULL, `instagramHandle` TEXT NOT NULL, `twitterHandle` TEXT NOT NULL, `websiteUrl` TEXT NOT NULL, `linkedinProfile` TEXT NOT NULL, `favoriteAchievements` TEXT NOT NULL, `personalRecords` TEXT NOT NULL, `badges` TEXT NOT NULL, `streaks` TEXT NOT NULL, `profileImageUrl` TEXT NOT NULL, `coverImageUrl` TEXT NOT NULL, `isProfileComplete` INTEGER NOT NULL, `profileCompletionPercentage` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `lastProfileUpdate` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // One row per relation between userId and otherUserId, keyed by its own id. The stat
        // columns (level, totalXp, weekXp) and the date texts may be NULL. listPosition defaults
        // to 0, and updatedAt must always be set.
        db.execSQL("CREATE TABLE IF NOT EXISTS `friends` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `otherUserId` TEXT NOT NULL, `relation` TEXT NOT NULL, `requestId` TEXT, `friendshipId` TEXT, `username` TEXT NOT NULL, `characterClass` TEXT, `level` INTEGER, `totalXp` INTEGER, `weekXp` INTEGER, `friendsSince` TEXT, `lastSeenDay` TEXT, `cosmeticsJson` TEXT, `source` TEXT, `createdDate` TEXT, `listPosition` INTEGER NOT NULL DEFAULT 0, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Non-unique index on the owning userId.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_friends_userId` ON `friends` (`userId`)");
        // Overlaps index_friends_userId. A filter on userId alone can use either index, and this
        // one also covers filtering on userId and relation together.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_friends_userId_relation` ON `friends` (`userId`, `relation`)");
        // This is the only table with an INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns id
        // on insert when none is given. AUTOINCREMENT keeps the ids of deleted rows from being
        // reused, and SQLite keeps a sqlite_sequence table to remember the highest id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `analytics_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `paramsJson` TEXT NOT NULL, `sessionId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        // Unlike the same-named columns in quests and user_achievements, sortOrder here is NOT
        // NULL with no default, so every insert must set it. The nullable columns cover optional
        // cosmetic, source and equip details.
        db.execSQL("CREATE TABLE IF NOT EXISTS `inventory_items` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `itemId` TEXT NOT NULL, `name` TEXT NOT NULL, `itemType` TEXT NOT NULL, `cosmeticType` TEXT, `rarity` TEXT NOT NULL, `collectionId` TEXT, `sortOrder` INTEGER NOT NULL, `text` TEXT NOT NULL, `sourceHint` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `iconKey` TEXT NOT NULL, `assetUrl` TEXT NOT NULL, `styleJson` TEXT, `quantity` INTEGER NOT NULL, `acquiredAt` INTEGER NOT NULL, `sourceKind` TEXT, `sourceRef` TEXT, `sourceTitle` TEXT, `readAt` INTEGER, `equippedSlot` TEXT, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Non-unique index for per-user lookups.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inventory_items_userId` ON `inventory_items` (`userId`)");
        // Columns are ordered userId then itemType, which serves filters on the user alone or on
        // the user and type together.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inventory_items_userId_itemType` ON `inventory_items` (`userId`, `itemType`)");
        // Keyed by the pair (userId, key), so a user can have at most one stored json text per
        // key. key is backquoted throughout because KEY is an SQL keyword.
        db.execSQL("CREATE TABLE IF NOT EXISTS `api_snapshots` (`userId` TEXT NOT NULL, `key` TEXT NOT NULL, `json` TEXT NOT NULL, `fetchedAt` INTEGER NOT NULL, PRIMARY KEY(`userId`, `key`))");
        // attempts defaults to 0, so an insert that omits it records no attempts yet.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pending_acks` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `kind` TEXT NOT NULL, `ref` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `attempts` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        // Composite non-unique index ordered userId then kind.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_pending_acks_userId_kind` ON `pending_acks` (`userId`, `kind`)");
        // Creates Room's own bookkeeping table, which must exist before the INSERT below writes to
        // it.
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        // Stores the identity hash in the row Room reads back on each open. This literal must
        // equal the hash strings passed to RoomOpenHelper below; otherwise the next open treats
        // the file as built for a different schema and refuses it.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '28162485341d8b45fb3b27b0ae770851')");
      }

      // Used when no migration path to version 21 exists and the builder allows a destructive
      // fallback. After all ten tables are gone, the helper runs createAllTables to rebuild them
      // empty.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF EXISTS lets each DROP succeed even on a partial schema where some tables were never
        // created.
        db.execSQL("DROP TABLE IF EXISTS `users`");
        db.execSQL("DROP TABLE IF EXISTS `activities`");
        db.execSQL("DROP TABLE IF EXISTS `quests`");
        db.execSQL("DROP TABLE IF EXISTS `user_achievements`");
        db.execSQL("DROP TABLE IF EXISTS `user_profile`");
        db.execSQL("DROP TABLE IF EXISTS `friends`");
        db.execSQL("DROP TABLE IF EXISTS `analytics_events`");
        db.execSQL("DROP TABLE IF EXISTS `inventory_items`");
        db.execSQL("DROP TABLE IF EXISTS `api_snapshots`");
        db.execSQL("DROP TABLE IF EXISTS `pending_acks`");
        // mCallbacks is null when the builder registered no callbacks, hence the check before
        // iterating.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Tells each registered callback that the stored data was discarded, so app code can
            // react to the loss.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a new file. It only forwards the fresh database to the
      // registered callbacks, which may for example seed rows.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Same null guard as in dropAllTables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open, after any create or upgrade work has finished.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stores the open connection in RoomDatabase's field before anything else, so the database
        // counts as open by the time the callbacks below run.
        mDatabase = db;
        // SQLite turns foreign-key enforcement off on each new connection. Without this line, the
        // userId check in activities and its cascade from users would silently not apply. It runs
        // before the callbacks so their writes are checked too.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the tracking that lets the InvalidationTracker learn which of the ten tables
        // changed. It needs this open connection, which is why it runs here rather than earlier.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Runs before the builder's migrations. It removes Room's FTS content-sync triggers so they
      // cannot interfere with altered tables; none of the tables here is an FTS table.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // No hook work is needed after migrations, because no FTS triggers have to be recreated.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Runs after migrations, and for a file without room_master_table. For each table it builds
      // the expected TableInfo from column, foreign-key and index objects, reads the live one and
      // compares the two. At the first mismatch it returns false with an Expected/Found message,
      // which Room turns into an error on open, so later tables are not checked. Any change to a
      // CREATE statement above needs the matching change here and in the migrations.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Each Column gives name, type affinity, notNull, key position (0 for a non-key column, 1
        // for the first key column) and default text. For example, uid is ("TEXT", true, 1, null),
        // matching `uid` TEXT NOT NULL with PRIMARY KEY(`uid`). The capacity of 39 equals the
        // users column count.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(39);
        _columnsUsers.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("avatarClass", new TableInfo.Column("avatarClass", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("avatarStyle", new TableInfo.Column("avatarStyle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("avatarGender", new TableInfo.Column("avatarGender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("avatarLevel", new TableInfo.Column("avatarLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("themeMode", new TableInfo.Column("themeMode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("totalXp", new TableInfo.Column("totalXp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("honestyScore", new TableInfo.Column("honestyScore", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("strengthStat", new TableInfo.Column("strengthStat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("enduranceStat", new TableInfo.Column("enduranceStat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("flexibilityStat", new TableInfo.Column("flexibilityStat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("focusStat", new TableInfo.Column("focusStat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("empathyStat", new TableInfo.Column("empathyStat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("agilityStat", new TableInfo.Column("agilityStat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull false matches the bare INTEGER in CREATE. Making age NOT NULL in only one of the
        // two places breaks validation.
        _columnsUsers.put("age", new TableInfo.Column("age", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("sex", new TableInfo.Column("sex", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("weightKg", new TableInfo.Column("weightKg", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("heightCm", new TableInfo.Column("heightCm", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("lastActiveAt", new TableInfo.Column("lastActiveAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("isOnline", new TableInfo.Column("isOnline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("lastSyncAt", new TableInfo.Column("lastSyncAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("avatarSelected", new TableInfo.Column("avatarSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("consecutiveDays", new TableInfo.Column("consecutiveDays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("dailyXpAccumulated", new TableInfo.Column("dailyXpAccumulated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("dailyXpCap", new TableInfo.Column("dailyXpCap", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("activitiesToday", new TableInfo.Column("activitiesToday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("xpForNextLevel", new TableInfo.Column("xpForNextLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("energyMax", new TableInfo.Column("energyMax", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("energySpentToday", new TableInfo.Column("energySpentToday", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("energyRemaining", new TableInfo.Column("energyRemaining", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("energyResetsAt", new TableInfo.Column("energyResetsAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("energyUpdatedAt", new TableInfo.Column("energyUpdatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default "0" stands for DEFAULT 0 and is compared as text with what SQLite reports
        // for the live column.
        _columnsUsers.put("classSelected", new TableInfo.Column("classSelected", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("cosmeticsJson", new TableInfo.Column("cosmeticsJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // users references no table and has no explicit index, so both sets are empty. The primary
        // key needs no Index entry because the column's key position already describes it.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        // Reads the live columns, foreign keys and indexes that SQLite reports for this table. The
        // column maps are keyed by name, so the comparison does not depend on column order.
        final TableInfo _existingUsers = TableInfo.read(db, "users");
        if (!_infoUsers.equals(_existingUsers)) {
          // The message names the entity class and prints both descriptions, so the differing
          // column or index can be found in the error text.
          return new RoomOpenHelper.ValidationResult(false, "users(com.tordabex.name.database.entities.UserEntity).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        // 20 columns. syncAttempts is the only one with a default ("0"), matching DEFAULT 0 in the
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsActivities = new HashMap<String, TableInfo.Column>(20);
        _columnsActivities.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivities.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivities.put("activityType", new TableInfo.Column("activityType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivities.put("durationMin", new TableInfo.Column("durationMin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivities.put("repetitions", new TableInfo.Column("repetitions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivities.put("rpe", new TableInfo.Column("rpe", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivities.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivities.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivities.put("notes", new TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivities.put("verifiedByDevice", new TableInfo.Column("verifiedByDevice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivities.put("syncStatus", new TableInfo.Column("syncStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivities.put("syncAttempts", new TableInfo.Column("syncAttempts", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsActivities.put("lastSyncAttemptAt", new TableInfo.Column("lastSyncAttemptAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivities.put("earnedXp", new TableInfo.Column("earnedXp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivities.put("penaltyReason", new TableInfo.Column("penaltyReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivities.put("serverActivityId", new TableInfo.Column("serverActivityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivities.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivities.put("durationSec", new TableInfo.Column("durationSec", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivities.put("previewXp", new TableInfo.Column("previewXp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivities.put("previewEnergy", new TableInfo.Column("previewEnergy", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // child columns and the parent columns. This matches REFERENCES `users`(`uid`) ON UPDATE
        // NO ACTION ON DELETE CASCADE; swapping the two action strings would describe a different
        // key and fail validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivities = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysActivities.add(new TableInfo.ForeignKey("users", "CASCADE", "NO ACTION", Arrays.asList("userId"), Arrays.asList("uid")));
        // Index arguments are name, unique flag, column list and per-column sort order. Both
        // activities indexes are non-unique, single-column and ascending, as created.
        final HashSet<TableInfo.Index> _indicesActivities = new HashSet<TableInfo.Index>(2);
        _indicesActivities.add(new TableInfo.Index("index_activities_timestamp", false, Arrays.asList("timestamp"), Arrays.asList("ASC")));
        _indicesActivities.add(new TableInfo.Index("index_activities_userId", false, Arrays.asList("userId"), Arrays.asList("ASC")));
        final TableInfo _infoActivities = new TableInfo("activities", _columnsActivities, _foreignKeysActivities, _indicesActivities);
        final TableInfo _existingActivities = TableInfo.read(db, "activities");
        if (!_infoActivities.equals(_existingActivities)) {
          return new RoomOpenHelper.ValidationResult(false, "activities(com.tordabex.name.database.entities.ActivityEntity).\n"
                  + " Expected:\n" + _infoActivities + "\n"
                  + " Found:\n" + _existingActivities);
        }
        // 46 columns, the most of any table. Many of the later ones are nullable or carry
        // defaults.
        final HashMap<String, TableInfo.Column> _columnsQuests = new HashMap<String, TableInfo.Column>(46);
        _columnsQuests.put("questId", new TableInfo.Column("questId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("rewardXp", new TableInfo.Column("rewardXp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("coinReward", new TableInfo.Column("coinReward", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("difficulty", new TableInfo.Column("difficulty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("requirements", new TableInfo.Column("requirements", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("target", new TableInfo.Column("target", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("startedAt", new TableInfo.Column("startedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("completedAt", new TableInfo.Column("completedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("expiresAt", new TableInfo.Column("expiresAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("iconResource", new TableInfo.Column("iconResource", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("requiredAction", new TableInfo.Column("requiredAction", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("completed", new TableInfo.Column("completed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("serverQuestId", new TableInfo.Column("serverQuestId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("timerStartedAt", new TableInfo.Column("timerStartedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("timerDurationMs", new TableInfo.Column("timerDurationMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("isTimerActive", new TableInfo.Column("isTimerActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Text defaults keep their SQL quotes: "''" stands for DEFAULT '' and "'activity'" for
        // DEFAULT 'activity'. Numeric defaults such as sortOrder use a bare "0".
        _columnsQuests.put("serverType", new TableInfo.Column("serverType", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("serverCategory", new TableInfo.Column("serverCategory", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("templateId", new TableInfo.Column("templateId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("kind", new TableInfo.Column("kind", "TEXT", true, 0, "'activity'", TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("unit", new TableInfo.Column("unit", "TEXT", true, 0, "'count'", TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("chapterJson", new TableInfo.Column("chapterJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("listPosition", new TableInfo.Column("listPosition", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("autoClaim", new TableInfo.Column("autoClaim", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("claimUntil", new TableInfo.Column("claimUntil", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("summary", new TableInfo.Column("summary", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("hint", new TableInfo.Column("hint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // "'[]'" matches DEFAULT '[]', so the three JSON list columns start as an empty JSON array
        // when an insert omits them.
        _columnsQuests.put("briefingJson", new TableInfo.Column("briefingJson", "TEXT", true, 0, "'[]'", TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("completionJson", new TableInfo.Column("completionJson", "TEXT", true, 0, "'[]'", TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("rewardItemsJson", new TableInfo.Column("rewardItemsJson", "TEXT", true, 0, "'[]'", TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("journeyJson", new TableInfo.Column("journeyJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("ctaJson", new TableInfo.Column("ctaJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("requirementsRawJson", new TableInfo.Column("requirementsRawJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuests.put("storyPayloadJson", new TableInfo.Column("storyPayloadJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuests = new HashSet<TableInfo.ForeignKey>(0);
        // Three non-unique indexes. For the composite one, columns and orders are listed pairwise
        // (userId then eventId, both ASC) in CREATE INDEX column order.
        final HashSet<TableInfo.Index> _indicesQuests = new HashSet<TableInfo.Index>(3);
        _indicesQuests.add(new TableInfo.Index("index_quests_userId", false, Arrays.asList("userId"), Arrays.asList("ASC")));
        _indicesQuests.add(new TableInfo.Index("index_quests_status", false, Arrays.asList("status"), Arrays.asList("ASC")));
        _indicesQuests.add(new TableInfo.Index("index_quests_userId_eventId", false, Arrays.asList("userId", "eventId"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoQuests = new TableInfo("quests", _columnsQuests, _foreignKeysQuests, _indicesQuests);
        final TableInfo _existingQuests = TableInfo.read(db, "quests");
        if (!_infoQuests.equals(_existingQuests)) {
          return new RoomOpenHelper.ValidationResult(false, "quests(com.tordabex.name.database.entities.QuestEntity).\n"
                  + " Expected:\n" + _infoQuests + "\n"
                  + " Found:\n" + _existingQuests);
        }
        // 22 columns. Several of them got defaults, so inserts that omit them still satisfy NOT
        // NULL.
        final HashMap<String, TableInfo.Column> _columnsUserAchievements = new HashMap<String, TableInfo.Column>(22);
        _columnsUserAchievements.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAchievements.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAchievements.put("achievementId", new TableInfo.Column("achievementId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAchievements.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // target defaults to 1, unlike most numeric defaults here, which are 0.
        _columnsUserAchievements.put("target", new TableInfo.Column("target", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAchievements.put("isUnlocked", new TableInfo.Column("isUnlocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAchievements.put("unlockedAt", new TableInfo.Column("unlockedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAchievements.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAchievements.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAchievements.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAchievements.put("rarity", new TableInfo.Column("rarity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAchievements.put("icon_url", new TableInfo.Column("icon_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAchievements.put("xp_reward", new TableInfo.Column("xp_reward", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAchievements.put("category", new TableInfo.Column("category", "TEXT", true, 0, "'GENERAL'", TableInfo.CREATED_FROM_ENTITY));
        // sortOrder defaults to 1000, so rows inserted without it sort after rows given smaller
        // explicit values.
        _columnsUserAchievements.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, "1000", TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAchievements.put("isHidden", new TableInfo.Column("isHidden", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAchievements.put("flavorText", new TableInfo.Column("flavorText", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAchievements.put("iconKey", new TableInfo.Column("iconKey", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAchievements.put("rarityPercent", new TableInfo.Column("rarityPercent", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAchievements.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAchievements.put("unlockSource", new TableInfo.Column("unlockSource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAchievements.put("rewardJson", new TableInfo.Column("rewardJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserAchievements = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserAchievements = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserAchievements = new TableInfo("user_achievements", _columnsUserAchievements, _foreignKeysUserAchievements, _indicesUserAchievements);
        final TableInfo _existingUserAchievements = TableInfo.read(db, "user_achievements");
        if (!_infoUserAchievements.equals(_existingUserAchievements)) {
          return new RoomOpenHelper.ValidationResult(false, "user_achievements(com.tordabex.name.database.entities.UserAchievementEntity).\n"
                  + " Expected:\n" + _infoUserAchievements + "\n"
                  + " Found:\n" + _existingUserAchievements);
        }
        // 37 columns. Only id is a key, and every column is NOT NULL with a null default text,
        // matching a CREATE statement with no DEFAULT clauses.
        final HashMap<String, TableInfo.Column> _columnsUserProfile = new HashMap<String, TableInfo.Column>(37);
        _columnsUserProfile.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("dateOfBirth", new TableInfo.Column("dateOfBirth", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("gender", new TableInfo.Column("gender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("bio", new TableInfo.Column("bio", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("height", new TableInfo.Column("height", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("targetWeight", new TableInfo.Column("targetWeight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("bodyFatPercentage", new TableInfo.Column("bodyFatPercentage", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("muscleMassPercentage", new TableInfo.Column("muscleMassPercentage", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("fitnessGoals", new TableInfo.Column("fitnessGoals", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("activityLevel", new TableInfo.Column("activityLevel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("preferredActivities", new TableInfo.Column("preferredActivities", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("trainingDays", new TableInfo.Column("trainingDays", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("allergies", new TableInfo.Column("allergies", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("medicalConditions", new TableInfo.Column("medicalConditions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("medications", new TableInfo.Column("medications", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("injuryHistory", new TableInfo.Column("injuryHistory", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("doctorRecommendations", new TableInfo.Column("doctorRecommendations", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("instagramHandle", new TableInfo.Column("instagramHandle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("twitterHandle", new TableInfo.Column("twitterHandle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("websiteUrl", new TableInfo.Column("websiteUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("linkedinProfile", new TableInfo.Column("linkedinProfile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("favoriteAchievements", new TableInfo.Column("favoriteAchievements", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("personalRecords", new TableInfo.Column("personalRecords", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("badges", new TableInfo.Column("badges", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("streaks", new TableInfo.Column("streaks", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("profileImageUrl", new TableInfo.Column("profileImageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("coverImageUrl", new TableInfo.Column("coverImageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("isProfileComplete", new TableInfo.Column("isProfileComplete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("profileCompletionPercentage", new TableInfo.Column("profileCompletionPercentage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("lastProfileUpdate", new TableInfo.Column("lastProfileUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserProfile = new TableInfo("user_profile", _columnsUserProfile, _foreignKeysUserProfile, _indicesUserProfile);
        final TableInfo _existingUserProfile = TableInfo.read(db, "user_profile");
        if (!_infoUserProfile.equals(_existingUserProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "user_profile(com.tordabex.name.database.entities.UserProfileEntity).\n"
                  + " Expected:\n" + _infoUserProfile + "\n"
                  + " Found:\n" + _existingUserProfile);
        }
        // 18 columns. listPosition is the only one with a default.
        final HashMap<String, TableInfo.Column> _columnsFriends = new HashMap<String, TableInfo.Column>(18);
        _columnsFriends.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("otherUserId", new TableInfo.Column("otherUserId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("relation", new TableInfo.Column("relation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("requestId", new TableInfo.Column("requestId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("friendshipId", new TableInfo.Column("friendshipId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("characterClass", new TableInfo.Column("characterClass", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("level", new TableInfo.Column("level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("totalXp", new TableInfo.Column("totalXp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("weekXp", new TableInfo.Column("weekXp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("friendsSince", new TableInfo.Column("friendsSince", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("lastSeenDay", new TableInfo.Column("lastSeenDay", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("cosmeticsJson", new TableInfo.Column("cosmeticsJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("createdDate", new TableInfo.Column("createdDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // listPosition is NOT NULL with default "0", unlike updatedAt, which has no default.
        _columnsFriends.put("listPosition", new TableInfo.Column("listPosition", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFriends = new HashSet<TableInfo.ForeignKey>(0);
        // The two indexes are distinguished by name and column list. Both must be present in the
        // live table for validation to pass.
        final HashSet<TableInfo.Index> _indicesFriends = new HashSet<TableInfo.Index>(2);
        _indicesFriends.add(new TableInfo.Index("index_friends_userId", false, Arrays.asList("userId"), Arrays.asList("ASC")));
        _indicesFriends.add(new TableInfo.Index("index_friends_userId_relation", false, Arrays.asList("userId", "relation"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoFriends = new TableInfo("friends", _columnsFriends, _foreignKeysFriends, _indicesFriends);
        final TableInfo _existingFriends = TableInfo.read(db, "friends");
        if (!_infoFriends.equals(_existingFriends)) {
          return new RoomOpenHelper.ValidationResult(false, "friends(com.tordabex.name.database.entities.FriendEntity).\n"
                  + " Expected:\n" + _infoFriends + "\n"
                  + " Found:\n" + _existingFriends);
        }
        // Five columns, all NOT NULL. id is the single key column at position 1.
        final HashMap<String, TableInfo.Column> _columnsAnalyticsEvents = new HashMap<String, TableInfo.Column>(5);
        _columnsAnalyticsEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticsEvents.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticsEvents.put("paramsJson", new TableInfo.Column("paramsJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticsEvents.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticsEvents.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnalyticsEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnalyticsEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnalyticsEvents = new TableInfo("analytics_events", _columnsAnalyticsEvents, _foreignKeysAnalyticsEvents, _indicesAnalyticsEvents);
        final TableInfo _existingAnalyticsEvents = TableInfo.read(db, "analytics_events");
        if (!_infoAnalyticsEvents.equals(_existingAnalyticsEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "analytics_events(com.tordabex.name.database.entities.AnalyticsEventEntity).\n"
                  + " Expected:\n" + _infoAnalyticsEvents + "\n"
                  + " Found:\n" + _existingAnalyticsEvents);
        }
        // 23 columns. sortOrder has no default here, matching its CREATE entry.
        final HashMap<String, TableInfo.Column> _columnsInventoryItems = new HashMap<String, TableInfo.Column>(23);
        _columnsInventoryItems.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryItems.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryItems.put("itemId", new TableInfo.Column("itemId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryItems.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryItems.put("itemType", new TableInfo.Column("itemType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryItems.put("cosmeticType", new TableInfo.Column("cosmeticType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryItems.put("rarity", new TableInfo.Column("rarity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryItems.put("collectionId", new TableInfo.Column("collectionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryItems.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryItems.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryItems.put("sourceHint", new TableInfo.Column("sourceHint", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryItems.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryItems.put("iconKey", new TableInfo.Column("iconKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryItems.put("assetUrl", new TableInfo.Column("assetUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryItems.put("styleJson", new TableInfo.Column("styleJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryItems.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryItems.put("acquiredAt", new TableInfo.Column("acquiredAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryItems.put("sourceKind", new TableInfo.Column("sourceKind", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryItems.put("sourceRef", new TableInfo.Column("sourceRef", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryItems.put("sourceTitle", new TableInfo.Column("sourceTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryItems.put("readAt", new TableInfo.Column("readAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryItems.put("equippedSlot", new TableInfo.Column("equippedSlot", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryItems.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInventoryItems = new HashSet<TableInfo.ForeignKey>(0);
        // Two non-unique indexes, the composite one ordered userId then itemType.
        final HashSet<TableInfo.Index> _indicesInventoryItems = new HashSet<TableInfo.Index>(2);
        _indicesInventoryItems.add(new TableInfo.Index("index_inventory_items_userId", false, Arrays.asList("userId"), Arrays.asList("ASC")));
        _indicesInventoryItems.add(new TableInfo.Index("index_inventory_items_userId_itemType", false, Arrays.asList("userId", "itemType"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoInventoryItems = new TableInfo("inventory_items", _columnsInventoryItems, _foreignKeysInventoryItems, _indicesInventoryItems);
        final TableInfo _existingInventoryItems = TableInfo.read(db, "inventory_items");
        if (!_infoInventoryItems.equals(_existingInventoryItems)) {
          return new RoomOpenHelper.ValidationResult(false, "inventory_items(com.tordabex.name.database.entities.InventoryItemEntity).\n"
                  + " Expected:\n" + _infoInventoryItems + "\n"
                  + " Found:\n" + _existingInventoryItems);
        }
        // Four columns with a composite key and no indexes.
        final HashMap<String, TableInfo.Column> _columnsApiSnapshots = new HashMap<String, TableInfo.Column>(4);
        // Key positions 1 for userId and 2 for key record the order in PRIMARY KEY(`userId`,
        // `key`). Swapping them would describe a key on (key, userId) and fail validation.
        _columnsApiSnapshots.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApiSnapshots.put("key", new TableInfo.Column("key", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApiSnapshots.put("json", new TableInfo.Column("json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApiSnapshots.put("fetchedAt", new TableInfo.Column("fetchedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApiSnapshots = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApiSnapshots = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApiSnapshots = new TableInfo("api_snapshots", _columnsApiSnapshots, _foreignKeysApiSnapshots, _indicesApiSnapshots);
        final TableInfo _existingApiSnapshots = TableInfo.read(db, "api_snapshots");
        if (!_infoApiSnapshots.equals(_existingApiSnapshots)) {
          return new RoomOpenHelper.ValidationResult(false, "api_snapshots(com.tordabex.name.database.entities.ApiSnapshotEntity).\n"
                  + " Expected:\n" + _infoApiSnapshots + "\n"
                  + " Found:\n" + _existingApiSnapshots);
        }
        // Six columns. attempts is the only one with a default.
        final HashMap<String, TableInfo.Column> _columnsPendingAcks = new HashMap<String, TableInfo.Column>(6);
        _columnsPendingAcks.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingAcks.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingAcks.put("kind", new TableInfo.Column("kind", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingAcks.put("ref", new TableInfo.Column("ref", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingAcks.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingAcks.put("attempts", new TableInfo.Column("attempts", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPendingAcks = new HashSet<TableInfo.ForeignKey>(0);
        // One composite index on (userId, kind), both ascending.
        final HashSet<TableInfo.Index> _indicesPendingAcks = new HashSet<TableInfo.Index>(1);
        _indicesPendingAcks.add(new TableInfo.Index("index_pending_acks_userId_kind", false, Arrays.asList("userId", "kind"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoPendingAcks = new TableInfo("pending_acks", _columnsPendingAcks, _foreignKeysPendingAcks, _indicesPendingAcks);
        final TableInfo _existingPendingAcks = TableInfo.read(db, "pending_acks");
        if (!_infoPendingAcks.equals(_existingPendingAcks)) {
          return new RoomOpenHelper.ValidationResult(false, "pending_acks(com.tordabex.name.database.entities.PendingAckEntity).\n"
                  + " Expected:\n" + _infoPendingAcks + "\n"
                  + " Found:\n" + _existingPendingAcks);
        }
        // Reached only after all ten tables matched, which lets the open continue.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "28162485341d8b45fb3b27b0ae770851", "28162485341d8b45fb3b27b0ae770851");
    // The configuration carries the application context, the file name and the open callback. A
    // null config.name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The builder's factory creates the helper. No connection is opened yet; that happens on the
    // first getWritableDatabase or getReadableDatabase, which then triggers the delegate hooks.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The tracker watches only the ten table names passed here, so an observed Room query refreshes
  // only when one of its listed tables changes. Both maps are empty because there are no FTS
  // shadow tables and no database views.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "users", "activities", "quests", "user_achievements", "user_profile", "friends", "analytics_events", "inventory_items", "api_snapshots", "pending_acks");
  }

  // Empties all ten tables in one transaction while keeping the schema and room_master_table.
  // assertNotMainThread throws on the main thread unless the builder allowed main-thread queries.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // With foreign keys on, this DELETE also cascades to activities, so the next statement may
      // find that table already empty.
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `activities`");
      _db.execSQL("DELETE FROM `quests`");
      _db.execSQL("DELETE FROM `user_achievements`");
      _db.execSQL("DELETE FROM `user_profile`");
      _db.execSQL("DELETE FROM `friends`");
      _db.execSQL("DELETE FROM `analytics_events`");
      _db.execSQL("DELETE FROM `inventory_items`");
      _db.execSQL("DELETE FROM `api_snapshots`");
      _db.execSQL("DELETE FROM `pending_acks`");
      // Without this mark, endTransaction below would roll back every DELETE.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE throws, so the transaction level opened above is always closed;
      // the exception still propagates after the finally block.
      super.endTransaction();
      // A FULL checkpoint writes the write-ahead log back into the main file, so the deleted rows
      // do not linger in the log. The returned cursor is closed at once because only the side
      // effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller already held an outer transaction,
      // endTransaction only closed the nested level, so the rebuild is skipped and the freed pages
      // stay in the file.
      if (!_db.inTransaction()) {
        // Rebuilds the file to give the space freed by the deletes back to the file system.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type converter classes it needs. Every list is empty, so the
  // builder does not have to supply converter instances for these DAOs.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ActivityDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AnalyticsEventDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FriendDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(InventoryDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PendingAckDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(QuestDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SnapshotDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(UserAchievementDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(UserDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(UserProfileDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because no automatic migrations are declared, so no AutoMigrationSpec has to be given
    // to the builder.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list, so an older file reaches version 21 only through migrations added via
  // the builder or through destructive fallback.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked lazy creation. The unlocked read serves the cached DAO on the fast path. The
  // second null check inside synchronized(this) stops two threads that both saw null from each
  // building one, so all callers share a single ActivityDao_Impl per database object.
  @Override
  public ActivityDao activityDao() {
    if (_activityDao != null) {
      return _activityDao;
    } else {
      synchronized(this) {
        if(_activityDao == null) {
          _activityDao = new ActivityDao_Impl(this);
        }
        return _activityDao;
      }
    }
  }

  // Same double-checked pattern as activityDao(). The lock is this database object, shared by all
  // ten getters, so first-time creation of different DAOs is serialised as well.
  @Override
  public AnalyticsEventDao analyticsEventDao() {
    if (_analyticsEventDao != null) {
      return _analyticsEventDao;
    } else {
      synchronized(this) {
        if(_analyticsEventDao == null) {
          _analyticsEventDao = new AnalyticsEventDao_Impl(this);
        }
        return _analyticsEventDao;
      }
    }
  }

  // FriendDao_Impl receives this database through its constructor, so the cached instance belongs
  // to this database object and is not shared with another one.
  @Override
  public FriendDao friendDao() {
    if (_friendDao != null) {
      return _friendDao;
    } else {
      synchronized(this) {
        if(_friendDao == null) {
          _friendDao = new FriendDao_Impl(this);
        }
        return _friendDao;
      }
    }
  }

  // The volatile field plus the re-check under the lock means at most one InventoryDao_Impl is
  // ever stored here.
  @Override
  public InventoryDao inventoryDao() {
    if (_inventoryDao != null) {
      return _inventoryDao;
    } else {
      synchronized(this) {
        if(_inventoryDao == null) {
          _inventoryDao = new InventoryDao_Impl(this);
        }
        return _inventoryDao;
      }
    }
  }

  // Returns the cached instance without locking once _pendingAckDao is set.
  @Override
  public PendingAckDao pendingAckDao() {
    if (_pendingAckDao != null) {
      return _pendingAckDao;
    } else {
      synchronized(this) {
        if(_pendingAckDao == null) {
          _pendingAckDao = new PendingAckDao_Impl(this);
        }
        return _pendingAckDao;
      }
    }
  }

  // The first call pays for the lock and construction; later calls only read the volatile field.
  @Override
  public QuestDao questDao() {
    if (_questDao != null) {
      return _questDao;
    } else {
      synchronized(this) {
        if(_questDao == null) {
          _questDao = new QuestDao_Impl(this);
        }
        return _questDao;
      }
    }
  }

  // Same lazy cache; the SnapshotDao_Impl is built on first request, not when the database opens.
  @Override
  public SnapshotDao snapshotDao() {
    if (_snapshotDao != null) {
      return _snapshotDao;
    } else {
      synchronized(this) {
        if(_snapshotDao == null) {
          _snapshotDao = new SnapshotDao_Impl(this);
        }
        return _snapshotDao;
      }
    }
  }

  // Follows the same two-check pattern as the other getters.
  @Override
  public UserAchievementDao userAchievementDao() {
    if (_userAchievementDao != null) {
      return _userAchievementDao;
    } else {
      synchronized(this) {
        if(_userAchievementDao == null) {
          _userAchievementDao = new UserAchievementDao_Impl(this);
        }
        return _userAchievementDao;
      }
    }
  }

  // The null check inside the lock is what prevents a second UserDao_Impl when two threads race on
  // first use.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  // Same pattern as the other nine getters; the instance lives as long as this database object.
  @Override
  public UserProfileDao userProfileDao() {
    if (_userProfileDao != null) {
      return _userProfileDao;
    } else {
      synchronized(this) {
        if(_userProfileDao == null) {
          _userProfileDao = new UserProfileDao_Impl(this);
        }
        return _userProfileDao;
      }
    }
  }

}

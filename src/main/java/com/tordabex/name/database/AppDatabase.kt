/*
 * Builds the app's single Room database and sets how older schema versions reach the current one.
 * The companion's init block fills the migration array, the destructive-version list and two SQL
 * lists. getDatabase passes the array and the list to Room's builder and caches the built database
 * in INSTANCE. Callers that go through getDatabase after the first successful build share that one
 * instance. The DAO getters are how the rest of the app reads and writes its tables.
 */
package com.tordabex.name.database

import android.content.Context
import android.util.Log

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration

import com.tordabex.name.database.dao.ActivityDao
import com.tordabex.name.database.dao.AnalyticsEventDao
import com.tordabex.name.database.dao.FriendDao
import com.tordabex.name.database.dao.InventoryDao
import com.tordabex.name.database.dao.PendingAckDao
import com.tordabex.name.database.dao.QuestDao
import com.tordabex.name.database.dao.SnapshotDao
import com.tordabex.name.database.dao.UserAchievementDao
import com.tordabex.name.database.dao.UserDao
import com.tordabex.name.database.dao.UserProfileDao
import com.tordabex.name.database.entities.ActivityEntity
import com.tordabex.name.database.entities.AnalyticsEventEntity
import com.tordabex.name.database.entities.ApiSnapshotEntity
import com.tordabex.name.database.entities.FriendEntity
import com.tordabex.name.database.entities.InventoryItemEntity
import com.tordabex.name.database.entities.PendingAckEntity
import com.tordabex.name.database.entities.QuestEntity
import com.tordabex.name.database.entities.UserAchievementEntity
import com.tordabex.name.database.entities.UserEntity
import com.tordabex.name.database.entities.UserProfileEntity

/**
 * Room database whose upgrade path is set in the companion's init block. Versions 1 to 16 are
 * rebuilt, and 17 onward are migrated step by step up to 21.
 */
@Database(
    entities = [UserEntity::class, ActivityEntity::class, QuestEntity::class, UserAchievementEntity::class,
        UserProfileEntity::class, FriendEntity::class, AnalyticsEventEntity::class, InventoryItemEntity::class,
        ApiSnapshotEntity::class, PendingAckEntity::class],
    version = 21,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {

    /**
     * Room generates these getters. A new DAO needs a getter here. A new entity also needs a place
     * in the entities list, a version bump and a migration from 21.
     */
    abstract fun activityDao(): ActivityDao

    abstract fun analyticsEventDao(): AnalyticsEventDao

    abstract fun friendDao(): FriendDao

    abstract fun inventoryDao(): InventoryDao

    abstract fun pendingAckDao(): PendingAckDao

    abstract fun questDao(): QuestDao

    abstract fun snapshotDao(): SnapshotDao

    abstract fun userAchievementDao(): UserAchievementDao

    abstract fun userDao(): UserDao

    abstract fun userProfileDao(): UserProfileDao

    companion object {
        /**
         * Four steps, 17→18 through 20→21, let Room chain a path to 21 from any start version from
         * 17 to 20. For example, a database at version 18 runs three steps.
         */
        @JvmField
        val ALL_MIGRATIONS: Array<Migration>

        /** Schema versions from which the database is rebuilt instead of migrated. */
        @JvmField
        val DESTRUCTIVE_FROM_VERSIONS: IntArray

        /**
         * Adds syncAttempts and lastSyncAttemptAt to activities.
         */
        @JvmField
        val MIGRATION_19_20_SQL: List<String>

        /**
         * The 20→21 statements in the order they run. Later statements rely on earlier ones and on
         * the 19→20 columns.
         */
        @JvmField
        val MIGRATION_20_21_SQL: List<String>

        @Volatile
        @JvmField
        var INSTANCE: AppDatabase? = null

        init {
            // The third argument rises from 0 to 3 across the four steps.
            val migration17To18 = AppMigration(17, 18, 0)
            val migration18To19 = AppMigration(18, 19, 1)
            // syncAttempts is NOT NULL, so SQLite needs DEFAULT 0 to fill rows that already exist.
            // lastSyncAttemptAt stays null on those rows.
            val migration19To20Sql = listOf("ALTER TABLE `activities` ADD COLUMN `syncAttempts` INTEGER NOT NULL DEFAULT 0", "ALTER TABLE `activities` ADD COLUMN `lastSyncAttemptAt` INTEGER")
            MIGRATION_19_20_SQL = migration19To20Sql
            val migration19To20 = AppMigration(19, 20, 2)
            // These statements can run only once per version-20 database: ALTER TABLE ADD COLUMN
            // fails on a column that already exists, though the IF NOT EXISTS statements do not.
            // Each added NOT NULL column has a DEFAULT for existing rows, and the
            // user_achievements defaults match UserAchievementEntity's @ColumnInfo defaults.
            // Existing quests rows are deleted, and friends is dropped and recreated, so the old
            // rows in both are lost. The final UPDATE resets FAILED activities to PENDING with
            // zero attempts, using the 19→20 columns.
            val migration20To21Sql = listOf("ALTER TABLE `activities` ADD COLUMN `durationSec` INTEGER", "ALTER TABLE `activities` ADD COLUMN `previewXp` INTEGER", "ALTER TABLE `activities` ADD COLUMN `previewEnergy` INTEGER", "ALTER TABLE `users` ADD COLUMN `energyMax` INTEGER", "ALTER TABLE `users` ADD COLUMN `energySpentToday` INTEGER", "ALTER TABLE `users` ADD COLUMN `energyRemaining` INTEGER", "ALTER TABLE `users` ADD COLUMN `energyResetsAt` INTEGER", "ALTER TABLE `users` ADD COLUMN `energyUpdatedAt` INTEGER", "ALTER TABLE `users` ADD COLUMN `classSelected` INTEGER NOT NULL DEFAULT 0", "ALTER TABLE `users` ADD COLUMN `cosmeticsJson` TEXT", "ALTER TABLE `users` ADD COLUMN `timeZone` TEXT", "ALTER TABLE `quests` ADD COLUMN `serverType` TEXT NOT NULL DEFAULT ''", "ALTER TABLE `quests` ADD COLUMN `serverCategory` TEXT NOT NULL DEFAULT ''", "ALTER TABLE `quests` ADD COLUMN `templateId` TEXT", "ALTER TABLE `quests` ADD COLUMN `kind` TEXT NOT NULL DEFAULT 'activity'", "ALTER TABLE `quests` ADD COLUMN `unit` TEXT NOT NULL DEFAULT 'count'", "ALTER TABLE `quests` ADD COLUMN `chapterJson` TEXT", "ALTER TABLE `quests` ADD COLUMN `eventId` TEXT", "ALTER TABLE `quests` ADD COLUMN `sortOrder` INTEGER NOT NULL DEFAULT 0", "ALTER TABLE `quests` ADD COLUMN `listPosition` INTEGER NOT NULL DEFAULT 0", "ALTER TABLE `quests` ADD COLUMN `autoClaim` INTEGER NOT NULL DEFAULT 0", "ALTER TABLE `quests` ADD COLUMN `claimUntil` INTEGER", "ALTER TABLE `quests` ADD COLUMN `summary` TEXT NOT NULL DEFAULT ''", "ALTER TABLE `quests` ADD COLUMN `hint` TEXT", "ALTER TABLE `quests` ADD COLUMN `briefingJson` TEXT NOT NULL DEFAULT '[]'", "ALTER TABLE `quests` ADD COLUMN `completionJson` TEXT NOT NULL DEFAULT '[]'", "ALTER TABLE `quests` ADD COLUMN `rewardItemsJson` TEXT NOT NULL DEFAULT '[]'", "ALTER TABLE `quests` ADD COLUMN `journeyJson` TEXT", "ALTER TABLE `quests` ADD COLUMN `ctaJson` TEXT", "ALTER TABLE `quests` ADD COLUMN `requirementsRawJson` TEXT", "ALTER TABLE `quests` ADD COLUMN `storyPayloadJson` TEXT", "CREATE INDEX IF NOT EXISTS `index_quests_userId_eventId` ON `quests` (`userId`, `eventId`)", "DELETE FROM `quests`", "ALTER TABLE `user_achievements` ADD COLUMN `category` TEXT NOT NULL DEFAULT 'GENERAL'", "ALTER TABLE `user_achievements` ADD COLUMN `sortOrder` INTEGER NOT NULL DEFAULT 1000", "ALTER TABLE `user_achievements` ADD COLUMN `isHidden` INTEGER NOT NULL DEFAULT 0", "ALTER TABLE `user_achievements` ADD COLUMN `flavorText` TEXT NOT NULL DEFAULT ''", "ALTER TABLE `user_achievements` ADD COLUMN `iconKey` TEXT NOT NULL DEFAULT ''", "ALTER TABLE `user_achievements` ADD COLUMN `rarityPercent` REAL", "ALTER TABLE `user_achievements` ADD COLUMN `isNew` INTEGER NOT NULL DEFAULT 0", "ALTER TABLE `user_achievements` ADD COLUMN `unlockSource` TEXT", "ALTER TABLE `user_achievements` ADD COLUMN `rewardJson` TEXT", "DROP TABLE IF EXISTS `friends`", "CREATE TABLE IF NOT EXISTS `friends` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `otherUserId` TEXT NOT NULL, `relation` TEXT NOT NULL, `requestId` TEXT, `friendshipId` TEXT, `username` TEXT NOT NULL, `characterClass` TEXT, `level` INTEGER, `totalXp` INTEGER, `weekXp` INTEGER, `friendsSince` TEXT, `lastSeenDay` TEXT, `cosmeticsJson` TEXT, `source` TEXT, `createdDate` TEXT, `listPosition` INTEGER NOT NULL DEFAULT 0, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))", "CREATE INDEX IF NOT EXISTS `index_friends_userId` ON `friends` (`userId`)", "CREATE INDEX IF NOT EXISTS `index_friends_userId_relation` ON `friends` (`userId`, `relation`)", "CREATE TABLE IF NOT EXISTS `inventory_items` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `itemId` TEXT NOT NULL, `name` TEXT NOT NULL, `itemType` TEXT NOT NULL, `cosmeticType` TEXT, `rarity` TEXT NOT NULL, `collectionId` TEXT, `sortOrder` INTEGER NOT NULL, `text` TEXT NOT NULL, `sourceHint` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `iconKey` TEXT NOT NULL, `assetUrl` TEXT NOT NULL, `styleJson` TEXT, `quantity` INTEGER NOT NULL, `acquiredAt` INTEGER NOT NULL, `sourceKind` TEXT, `sourceRef` TEXT, `sourceTitle` TEXT, `readAt` INTEGER, `equippedSlot` TEXT, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))", "CREATE INDEX IF NOT EXISTS `index_inventory_items_userId` ON `inventory_items` (`userId`)", "CREATE INDEX IF NOT EXISTS `index_inventory_items_userId_itemType` ON `inventory_items` (`userId`, `itemType`)", "CREATE TABLE IF NOT EXISTS `api_snapshots` (`userId` TEXT NOT NULL, `key` TEXT NOT NULL, `json` TEXT NOT NULL, `fetchedAt` INTEGER NOT NULL, PRIMARY KEY(`userId`, `key`))", "CREATE TABLE IF NOT EXISTS `pending_acks` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `kind` TEXT NOT NULL, `ref` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `attempts` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))", "CREATE INDEX IF NOT EXISTS `index_pending_acks_userId_kind` ON `pending_acks` (`userId`, `kind`)", "UPDATE `activities` SET `syncStatus` = 'PENDING', `syncAttempts` = 0, `lastSyncAttemptAt` = NULL, `penaltyReason` = NULL WHERE `syncStatus` = 'FAILED'")
            MIGRATION_20_21_SQL = migration20To21Sql
            // No migration's start or end version may appear in DESTRUCTIVE_FROM_VERSIONS. Room's
            // builder rejects that overlap when build() runs.
            ALL_MIGRATIONS = arrayOf(migration17To18, migration18To19, migration19To20, AppMigration(20, 21, 3))
            // IntRange(1, 16) is inclusive, so this gives sixteen versions, 1 through 16.
            DESTRUCTIVE_FROM_VERSIONS = IntRange(1, 16).toList().toIntArray()
        }

        fun getDatabase(context: Context): AppDatabase {
            // Проверяем, есть ли уже созданный экземпляр.
            return AppDatabase.INSTANCE ?: synchronized(this) {
                // Read again under the lock. Another thread may have built the database between
                // the unlocked check and taking the lock, and building again would make a second
                // instance.
                val instance = AppDatabase.INSTANCE
                if (instance != null) {
                    instance
                } else {
                    try {
                        Log.d("AppDatabase", "Начинаем создание базы данных")

                        // applicationContext keeps the singleton from holding an Activity or
                        // another short-lived context.
                        val builder = Room.databaseBuilder(
                            context.applicationContext,
                            AppDatabase::class.java,
                            "fitness_rpg_database"
                        )
                            .addMigrations(*AppDatabase.ALL_MIGRATIONS)

                        // From versions 1 to 16, Room drops every table and recreates them empty
                        // when it opens the database.
                        @Suppress("SpreadOperator")
                        builder.fallbackToDestructiveMigrationFrom(*AppDatabase.DESTRUCTIVE_FROM_VERSIONS)
                        // build() does not open the file. Migrations run when the database is
                        // first used, so their failures are thrown there and are not caught below.
                        builder
                            .build()
                            .also { db ->
                                AppDatabase.INSTANCE = db
                                Log.d("AppDatabase", "Новая база данных создана успешно")
                            }
                    } catch (e: Exception) {
                        // INSTANCE stays null after a failure, so the next getDatabase call tries
                        // again.
                        Log.e("AppDatabase", "Критическая ошибка создания базы данных", e)
                        throw e
                    }
                }
            }
        }
    }
}

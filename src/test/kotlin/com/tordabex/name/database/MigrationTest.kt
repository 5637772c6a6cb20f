/*
 * Builds a database file at schema 17 with the plain framework SQLite helper, then opens that file
 * through AppDatabase.getDatabase so that Room upgrades it. The helper's onCreate runs the
 * schema17 statements, which create the old tables and seed one user, activity, quest, achievement
 * and friend. The helper is closed before Room opens the file. The DAO reads that follow show
 * which rows the steps keep, reset or drop, and which values new columns get. close runs before
 * and after the test so that getDatabase never returns an instance left over from another test.
 */
package com.tordabex.name.database

import android.app.Application
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import com.tordabex.name.database.entities.PendingAckEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A database left at schema 17 opens through getDatabase: AppMigration's steps bring it to 21, it
 * validates against AppDatabase_Impl's schema, and the rows the steps keep are still there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MigrationTest {
    /**
     * The helper and getDatabase both use this context, so both see the same databases directory.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** The version 17 tables: those of version 21 without the columns and tables the steps add. */
    private val schema17 = listOf(
        "CREATE TABLE `users` (`uid` TEXT NOT NULL, `email` TEXT NOT NULL, `username` TEXT NOT NULL, `avatarClass` TEXT NOT NULL, `avatarStyle` TEXT NOT NULL, `avatarGender` TEXT NOT NULL, `avatarLevel` INTEGER NOT NULL, `themeMode` TEXT NOT NULL, `totalXp` INTEGER NOT NULL, `level` INTEGER NOT NULL, `honestyScore` REAL NOT NULL, `strengthStat` INTEGER NOT NULL, `enduranceStat` INTEGER NOT NULL, `flexibilityStat` INTEGER NOT NULL, `focusStat` INTEGER NOT NULL, `empathyStat` INTEGER NOT NULL, `agilityStat` INTEGER NOT NULL, `age` INTEGER, `sex` TEXT NOT NULL, `weightKg` REAL, `heightCm` REAL, `createdAt` INTEGER NOT NULL, `lastActiveAt` INTEGER NOT NULL, `isOnline` INTEGER NOT NULL, `lastSyncAt` INTEGER NOT NULL, `avatarSelected` INTEGER NOT NULL, `consecutiveDays` INTEGER NOT NULL, `dailyXpAccumulated` INTEGER NOT NULL, `dailyXpCap` INTEGER NOT NULL, `activitiesToday` INTEGER NOT NULL, `xpForNextLevel` INTEGER NOT NULL, PRIMARY KEY(`uid`))",
        "CREATE TABLE `activities` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `activityType` TEXT NOT NULL, `durationMin` INTEGER NOT NULL, `repetitions` INTEGER NOT NULL, `rpe` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `source` TEXT NOT NULL, `notes` TEXT NOT NULL, `verifiedByDevice` INTEGER NOT NULL, `syncStatus` TEXT NOT NULL, `earnedXp` INTEGER NOT NULL, `penaltyReason` TEXT, `serverActivityId` TEXT, `isSynced` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`userId`) REFERENCES `users`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE)",
        "CREATE INDEX `index_activities_timestamp` ON `activities` (`timestamp`)",
        "CREATE INDEX `index_activities_userId` ON `activities` (`userId`)",
        "CREATE TABLE `quests` (`questId` TEXT NOT NULL, `userId` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `type` TEXT NOT NULL, `status` TEXT NOT NULL, `rewardXp` INTEGER NOT NULL, `coinReward` INTEGER NOT NULL, `difficulty` INTEGER NOT NULL, `category` TEXT NOT NULL, `requirements` TEXT NOT NULL, `target` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `startedAt` INTEGER, `completedAt` INTEGER, `expiresAt` INTEGER, `iconResource` TEXT NOT NULL, `tags` TEXT NOT NULL, `requiredAction` TEXT NOT NULL, `completed` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `serverQuestId` TEXT, `timerStartedAt` INTEGER, `timerDurationMs` INTEGER NOT NULL, `isTimerActive` INTEGER NOT NULL, PRIMARY KEY(`questId`))",
        "CREATE INDEX `index_quests_userId` ON `quests` (`userId`)",
        "CREATE INDEX `index_quests_status` ON `quests` (`status`)",
        "CREATE TABLE `user_achievements` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `achievementId` TEXT NOT NULL, `progress` INTEGER NOT NULL, `isUnlocked` INTEGER NOT NULL, `unlockedAt` INTEGER, `createdAt` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `rarity` TEXT NOT NULL, `icon_url` TEXT NOT NULL, `xp_reward` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE `user_profile` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `dateOfBirth` TEXT NOT NULL, `gender` TEXT NOT NULL, `bio` TEXT NOT NULL, `location` TEXT NOT NULL, `height` REAL NOT NULL, `weight` REAL NOT NULL, `targetWeight` REAL NOT NULL, `bodyFatPercentage` REAL NOT NULL, `muscleMassPercentage` REAL NOT NULL, `fitnessGoals` TEXT NOT NULL, `activityLevel` TEXT NOT NULL, `preferredActivities` TEXT NOT NULL, `trainingDays` TEXT NOT NULL, `allergies` TEXT NOT NULL, `medicalConditions` TEXT NOT NULL, `medications` TEXT NOT NULL, `injuryHistory` TEXT NOT NULL, `doctorRecommendations` TEXT NOT NULL, `instagramHandle` TEXT NOT NULL, `twitterHandle` TEXT NOT NULL, `websiteUrl` TEXT NOT NULL, `linkedinProfile` TEXT NOT NULL, `favoriteAchievements` TEXT NOT NULL, `personalRecords` TEXT NOT NULL, `badges` TEXT NOT NULL, `streaks` TEXT NOT NULL, `profileImageUrl` TEXT NOT NULL, `coverImageUrl` TEXT NOT NULL, `isProfileComplete` INTEGER NOT NULL, `profileCompletionPercentage` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `lastProfileUpdate` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE `friends` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `username` TEXT NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
        "INSERT INTO room_master_table (id, identity_hash) VALUES (42, 'schema-17')",
        "INSERT INTO users VALUES ('u1', 'a@b.c', 'hero', 'WARRIOR', 'PIXEL', 'MALE', 3, 'DARK', 250, 3, 1.0, 1, 2, 3, 4, 5, 6, 30, 'MALE', 80.0, 180.0, 1, 2, 0, 3, 1, 4, 10, 2000, 1, 300)",
        "INSERT INTO activities VALUES ('a1', 'u1', 'RUNNING', 30, 0, 5, 1000, 'manual', '', 0, 'FAILED', 0, 'timeout', NULL, 0)",
        "INSERT INTO quests VALUES ('q1', 'u1', 'Run', '', 'DAILY', 'ACTIVE', 10, 0, 1, 'FITNESS', '[]', 1, 0, 1, NULL, NULL, NULL, '', '[]', '', 0, 0, NULL, NULL, 0, 0)",
        "INSERT INTO user_achievements VALUES ('u1_a', 'u1', 'a', 1, 1, 5, 1, 'First', '', 'COMMON', '', 10)",
        "INSERT INTO friends VALUES ('f:2', 'u1', 'pal')",
    )

    // Before too: a test that ran earlier in this JVM may have left its database in the singleton.
    @Before
    @After
    fun close() {
        // The instance is closed before it is cleared, so no open connection holds the file.
        AppDatabase.INSTANCE?.close()
        AppDatabase.INSTANCE = null
    }

    @Test
    fun version17MigratesTo21() = runBlocking {
        // The checks read back the seeded rows, so the test depends on getDatabase opening this
        // same file name.
        val config = SupportSQLiteOpenHelper.Configuration.builder(context)
            .name("fitness_rpg_database")
            .callback(object : SupportSQLiteOpenHelper.Callback(17) {
                // Runs the statements in list order, tables and indexes before the rows that fill
                // them.
                override fun onCreate(db: SupportSQLiteDatabase) = schema17.forEach(db::execSQL)
                // Never needed, since the file is created new at version 17.
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
            })
            .build()
        // Reading writableDatabase is what creates the file and runs onCreate; closing it releases
        // the file for Room.
        FrameworkSQLiteOpenHelperFactory().create(config).apply { writableDatabase; close() }

        val db = AppDatabase.getDatabase(context)
        // The file now reports version 21 after the steps have run.
        assertEquals(21, db.openHelper.readableDatabase.version)
        val user = db.userDao().getUser("u1")!!
        // username and totalXp are kept; classSelected reads false and energyMax null on the
        // upgraded row.
        assertEquals(listOf("hero", 250, false, null), listOf(user.username, user.totalXp, user.classSelected, user.energyMax))
        // 20→21 sends FAILED activities back to PENDING with a fresh attempt count.
        val activity = db.activityDao().getActivityById("a1")!!
        assertEquals(listOf("PENDING", 0, null), listOf(activity.syncStatus, activity.syncAttempts, activity.penaltyReason))
        // After the reset, the one activity counts as pending again.
        assertEquals(1, db.activityDao().pendingCount("u1").first())
        val achievement = db.userAchievementDao().getByUserAndAchievement("u1", "a")!!
        // The seeded achievement now reads target 1, category GENERAL, sortOrder 1000 and isNew
        // false.
        assertEquals(listOf(1, "GENERAL", 1000, false), listOf(achievement.target, achievement.category, achievement.sortOrder, achievement.isNew))
        // Quests are emptied and friends rebuilt; the tables 20→21 creates take rows.
        assertTrue(db.questDao().getQuestsByUserOnce("u1").isEmpty())
        // The seeded friend row f:2 is not returned as a FRIEND after the upgrade.
        assertTrue(db.friendDao().get("u1", "FRIEND").isEmpty())
        // The pending-ack table exists after the upgrade and accepts and returns rows.
        db.pendingAckDao().insert(PendingAckEntity("k", "u1", "ITEM_READ", "7", createdAt = 1))
        assertEquals(listOf("7"), db.pendingAckDao().due("u1", "ITEM_READ").map { it.ref })
    }
}

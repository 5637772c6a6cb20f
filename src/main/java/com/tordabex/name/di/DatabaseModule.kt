/*
 * Gives the whole app one AppDatabase and hands out each DAO by asking that database for it. Every
 * DAO provider depends on provideAppDatabase, so the database is opened when the first DAO is
 * injected. @Singleton keeps one DAO object per type for the life of the app.
 */
package com.tordabex.name.di

import android.content.Context
import com.tordabex.name.database.AppDatabase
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
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The database bindings of the singleton component (SingletonCImpl's provideAppDatabaseProvider
 * and provide*DaoProvider): one AppDatabase, built by AppDatabase.getDatabase, and its DAOs.
 */
@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    /**
     * Takes the application context, so the database outlives any activity that first asked for
     * it.
     */
    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase = AppDatabase.getDatabase(context)

    /**
     * Each DAO provider below just forwards to the matching accessor on the shared database; a new
     * DAO needs an accessor there and a provider here.
     */
    @Provides
    @Singleton
    fun provideActivityDao(database: AppDatabase): ActivityDao = database.activityDao()

    @Provides
    @Singleton
    fun provideUserDao(database: AppDatabase): UserDao = database.userDao()

    @Provides
    @Singleton
    fun provideQuestDao(database: AppDatabase): QuestDao = database.questDao()

    @Provides
    @Singleton
    fun provideFriendDao(database: AppDatabase): FriendDao = database.friendDao()

    @Provides
    @Singleton
    fun provideUserProfileDao(database: AppDatabase): UserProfileDao = database.userProfileDao()

    @Provides
    @Singleton
    fun providePendingAckDao(database: AppDatabase): PendingAckDao = database.pendingAckDao()

    @Provides
    @Singleton
    fun provideUserAchievementDao(database: AppDatabase): UserAchievementDao = database.userAchievementDao()

    @Provides
    @Singleton
    fun provideInventoryDao(database: AppDatabase): InventoryDao = database.inventoryDao()

    @Provides
    @Singleton
    fun provideSnapshotDao(database: AppDatabase): SnapshotDao = database.snapshotDao()

    /**
     * The last binding; all ten DAOs in this module share the one database instance.
     */
    @Provides
    @Singleton
    fun provideAnalyticsEventDao(database: AppDatabase): AnalyticsEventDao = database.analyticsEventDao()
}

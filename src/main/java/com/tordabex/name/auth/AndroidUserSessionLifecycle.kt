/*
 * Clears and rebuilds account-scoped local state around a session on Android. cancelUserWork
 * cancels the tagged background jobs. When a daily reminder job was still unfinished, it also
 * writes a flag to the session_lifecycle preferences, which onSignedIn later removes.
 * clearUserData wipes preferences, in-memory queues and caches, and the database, each in its own
 * guarded step, and takes the activity sync mutex for the tables. onSignedIn seeds the policy
 * notice, restores settings from the account map, then schedules reminder, sync, analytics and
 * push work. Optional dependencies are nullable and fetched lazily, so a null one is skipped.
 */
package com.tordabex.name.auth

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import androidx.work.WorkManager
import com.tordabex.name.analytics.AnalyticsUploadWorker
import com.tordabex.name.config.AppPreferences
import com.tordabex.name.database.AppDatabase
import com.tordabex.name.notifications.schedulers.DailyReminderWorker
import com.tordabex.name.notifications.schedulers.NotificationScheduler
import com.tordabex.name.notifications.schedulers.QuestExpiryWorker
import com.tordabex.name.push.PushTokenUploadWorker
import com.tordabex.name.refresh.DefaultRefreshCoordinator
import com.tordabex.name.sync.ActivitySyncWorker
import com.tordabex.name.sync.NetworkSyncScheduler
import com.tordabex.name.sync.SettingsSyncWorker
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.sync.withLock

/**
 * Prepares account-scoped local state when a user signs in or out.
 */
class AndroidUserSessionLifecycle @Inject constructor(
    @ApplicationContext private val context: Context,
    private val database: AppDatabase,
    private val appPreferences: AppPreferences,
    private val networkSyncScheduler: NetworkSyncScheduler,
    private val settingsRepository: com.tordabex.name.data.repository.SharedPrefsSettingsRepository,
    private val profileSyncState: com.tordabex.name.data.repository.ProfileSyncState,
    private val rewardEventBus: dagger.Lazy<com.tordabex.name.rewards.RewardEventBus>?,
    private val refreshCoordinator: dagger.Lazy<com.tordabex.name.refresh.RefreshCoordinator>?,
    private val previewCache: javax.inject.Provider<com.tordabex.name.domain.usecase.activity.PreviewActivityUseCase>?,
    private val pushRegistration: javax.inject.Provider<com.tordabex.name.push.PushRegistrationManager>?,
    override val policyNoticeStore: com.tordabex.name.navigation.PolicyNoticeStore?,
    private val inboxBadge: com.tordabex.name.data.repository.InboxBadgeStore?,
) : UserSessionLifecycle {

    /**
     * Cancels all account-scoped work. If daily reminder work was still pending, a flag is
     * stored so that [onSignedIn] can schedule the reminder again.
     */
    override fun cancelUserWork() {
        // This check runs before any cancel below, since cancelled work counts as finished and
        // would hide a pending reminder. get() blocks the calling thread until WorkManager
        // answers. An ENQUEUED or RUNNING entry makes the result true; an empty list, only
        // finished entries or any exception give false.
        val reminderWasPending = try {
            val workManager = WorkManager.getInstance(context)
            val reminderWork = workManager.getWorkInfosByTag(DailyReminderWorker::class.java.name).get()
            reminderWork.any { !it.state.isFinished }
        } catch (e: Exception) {
            false
        }

        // commit(), not apply(): the flag is written synchronously before the work is cancelled.
        if (reminderWasPending) {
            context.getSharedPreferences(SESSION_PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_RESTORE_DAILY_REMINDER, true).commit()
        }
        val workManager = WorkManager.getInstance(context)
        // Tags are cancelled one at a time and each future is awaited, so the method returns only
        // after every cancel has finished or failed. A failure on one tag is logged and the
        // remaining tags are still cancelled.
        USER_WORKER_TAGS.forEach { tag ->
            try {
                workManager.cancelAllWorkByTag(tag).result.get()
            } catch (e: Exception) {
                Log.w("UserSessionLifecycle", "Failed to cancel work by tag $tag", e)
            }
        }
    }

    /**
     * Clears account-scoped preferences, in-memory caches and the database on logout.
     */
    override suspend fun clearUserData() {
        // Each step runs in its own try-catch so one failure does not skip the remaining steps.
        try {
            appPreferences.prefs.edit { clear() }
        } catch (e: Exception) {
            Log.e("UserSessionLifecycle", "Failed to clear app preferences on logout", e)
        }

        try {
            settingsRepository.clearForLogout()
        } catch (e: Exception) {
            Log.e("UserSessionLifecycle", "Failed to clear account settings on logout", e)
        }

        try {
            profileSyncState.clearAll()
        } catch (e: Exception) {
            Log.e("UserSessionLifecycle", "Failed to clear profile sync flags on logout", e)
        }

        try {
            rewardEventBus?.get()?.clear()
        } catch (e: Exception) {
            Log.e("UserSessionLifecycle", "Failed to clear reward overlay queue on logout", e)
        }
        try {
            // The coordinator is cast to DefaultRefreshCoordinator to reach its lock, pending
            // queue and flush job. Another implementation makes the cast throw, and the catch logs
            // it and moves on to the next step.
            refreshCoordinator?.get()?.let { coordinator ->
                val defaultCoordinator = coordinator as DefaultRefreshCoordinator
                // The queue clear and job cancel happen under the coordinator's lock, so other
                // code holding that lock never sees a cleared queue with a live flush job.
                // questsWatched is reset after the lock is released.
                synchronized(defaultCoordinator.lock) {
                    defaultCoordinator.pending.clear()
                    defaultCoordinator.flushJob?.cancel(null)
                    defaultCoordinator.flushJob = null
                }
                defaultCoordinator.questsWatched = false
            }
        } catch (e: Exception) {
            Log.e("UserSessionLifecycle", "Failed to clear refresh queue on logout", e)
        }
        try {
            previewCache?.get()?.clearCache()
        } catch (e: Exception) {
            Log.e("UserSessionLifecycle", "Failed to clear record preview cache on logout", e)
        }
        try {
            inboxBadge?.clear()
        } catch (e: Exception) {
            Log.e("UserSessionLifecycle", "Failed to clear notifications badge on logout", e)
        }

        // Held so that activity sync does not run while the tables are being cleared.
        try {
            // withLock suspends until sync releases the mutex, and frees it again even when
            // clearAllTables throws.
            com.tordabex.name.sync.ActivitySyncLock.mutex.withLock {
                database.clearAllTables()
            }
        } catch (e: Exception) {
            Log.e("UserSessionLifecycle", "Failed to clear database on logout", e)
        }
    }

    /**
     * Steps run in order. restoreFromServer and enqueueSyncIfPending are not wrapped, so an
     * exception from either propagates and skips the reminder, sync, analytics and push scheduling
     * after it.
     */
    override suspend fun onSignedIn(user: Map<String, Any?>) {
        try {
            policyNoticeStore?.seedFromAccount(user)
        } catch (e: Exception) {
            Log.w("UserSessionLifecycle", "Failed to restore the policy acknowledgement", e)
        }

        val restoredSettings = settingsRepository.restoreFromServer(user)
        // Only a non-null restore with analyticsOptOut true deletes buffered analytics events; a
        // null result or a false flag keeps them.
        if (restoredSettings?.privacy?.analyticsOptOut == true) {
            try {
                database.analyticsEventDao().clearAllEvents()
            } catch (e: Exception) {
                Log.w("UserSessionLifecycle", "Failed to clear analytics buffer after restoring opt-out", e)
            }
        }
        settingsRepository.enqueueSyncIfPending()

        val prefs = context.getSharedPreferences(SESSION_PREFS_NAME, Context.MODE_PRIVATE)
        // The flag is removed when present, so it is read at most once; whether it was set does
        // not change the scheduling below.
        if (prefs.getBoolean(KEY_RESTORE_DAILY_REMINDER, false)) {
            prefs.edit { remove(KEY_RESTORE_DAILY_REMINDER) }
        }
        // Every sign-in, the first one too, schedules the reminder while the account's settings
        // allow it, as the restore of a pending one did.
        val settings = settingsRepository.appSettings.notifications
        // The settings are read after restoreFromServer, so the restored values decide. Both flags
        // must allow it: dailyReminders true with pushDisabled true schedules nothing.
        if (settings.dailyReminders && !settings.pushDisabled) {
            NotificationScheduler.scheduleDailyReminder(
                context,
                com.tordabex.name.data.models.SimpleTime(8, 0),
            )
        }
        // Periodic and one-off sync, then periodic analytics upload, are scheduled on every
        // sign-in, whatever the restored settings say.
        networkSyncScheduler.schedulePeriodicSync()
        networkSyncScheduler.scheduleSyncWorker()
        AnalyticsUploadWorker.schedulePeriodic(context)

        try {
            pushRegistration?.get()?.onSignedIn()
        } catch (e: Exception) {
            Log.w("UserSessionLifecycle", "Failed to register the push token after sign-in", e)
        }
    }

    /**
     * Unregisters the push token and cancels notifications already shown.
     * Does not clear account-scoped caches.
     */
    override fun resetDeviceRegistration() {
        // Each step is guarded separately, so a failure to unregister the push token still lets
        // shown notifications be cancelled.
        try {
            pushRegistration?.get()?.onSignedOut()
        } catch (e: Exception) {
            Log.w("UserSessionLifecycle", "Failed to unregister the push token", e)
        }

        try {
            androidx.core.app.NotificationManagerCompat.from(context).cancelAll()
        } catch (e: Exception) {
            Log.w("UserSessionLifecycle", "Failed to cancel shown notifications", e)
        }
    }

    /**
     * USER_WORKER_TAGS holds six worker class names used as tags; cancelUserWork's pending check
     * queries the DailyReminderWorker name the same way.
     */
    private companion object {
        /**
         * Tags of the workers that read or write account-scoped data; their work is cancelled
         * on logout.
         */
        val USER_WORKER_TAGS = listOf(
            ActivitySyncWorker::class.java.name,
            PushTokenUploadWorker::class.java.name,
            AnalyticsUploadWorker::class.java.name,
            DailyReminderWorker::class.java.name,
            QuestExpiryWorker::class.java.name,
            SettingsSyncWorker::class.java.name,
        )

        /**
         * Preferences file through which cancelUserWork hands the reminder flag to onSignedIn.
         */
        const val SESSION_PREFS_NAME = "session_lifecycle"
        // Set by cancelUserWork when daily reminder work was pending, consumed by onSignedIn.
        const val KEY_RESTORE_DAILY_REMINDER = "restore_daily_reminder"
    }
}

/*
 * Enqueues one-off ActivitySyncWorker runs under the unique name "activity_sync", each needing a
 * connected network.
 */
package com.tordabex.name.sync

import android.content.Context
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/** Enqueues the one-off activity sync run. */
object SyncWorkEnqueuer {
    /**
     * JvmOverloads gives Java callers an enqueue(context) overload that uses KEEP.
     */
    @JvmStatic
    @JvmOverloads
    fun enqueue(context: Context, policy: ExistingWorkPolicy = ExistingWorkPolicy.KEEP) {
        // With KEEP, calls made while a run is waiting or running are ignored. The 5 s delay lets
        // a burst of triggers collapse into one run. A retried run backs off exponentially from 10
        // s: about 10, 20, then 40 s.
        val request = OneTimeWorkRequest.Builder(ActivitySyncWorker::class.java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setInitialDelay(5, TimeUnit.SECONDS)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10_000L, TimeUnit.MILLISECONDS)
            .addTag("activity_sync")
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork("activity_sync", policy, request)
        Log.d("ActivitySyncWork", "Activity sync enqueued ($policy)")
    }
}

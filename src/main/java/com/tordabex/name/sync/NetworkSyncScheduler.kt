/*
 * Keeps the activity sync running. The connectivity callback enqueues the one-off run through
 * SyncWorkEnqueuer when a network becomes available or a network with internet is validated.
 * schedulePeriodicSync adds a 15-minute periodic run that needs a connection. Both jobs use unique
 * work names with KEEP, so repeated triggers do not pile up. Nothing in this class registers
 * networkCallback with connectivityManager or changes isRegistered.
 */
package com.tordabex.name.sync

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

class NetworkSyncScheduler(val context: Context) {
    /**
     * lazy, so the system service is fetched on first use, not when the class is built.
     */
    val connectivityManager: ConnectivityManager by lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }
    var isRegistered: Boolean = false

    val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            Log.d(
                "NetworkSyncScheduler",
                "🌐 Сеть доступна — планируем синхронизацию PENDING активностей"
            )
            scheduleSyncWorker()
        }

        /**
         * Loss is only logged; pending work waits for the next available network.
         */
        override fun onLost(network: Network) {
            Log.d(
                "NetworkSyncScheduler",
                "📴 Сеть потеряна — активности будут синхронизированы при восстановлении"
            )
        }

        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            val hasInternet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            val isValidated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            // The run is scheduled only when the network has both internet and validation. One
            // network can fire both onAvailable and this callback, and KEEP in the enqueue turns
            // the repeat calls into one pending run.
            if (hasInternet && isValidated) {
                Log.d(
                    "NetworkSyncScheduler",
                    "🌐 Сеть валидирована — планируем синхронизацию"
                )
                scheduleSyncWorker()
            }
        }
    }

    fun scheduleSyncWorker() {
        SyncWorkEnqueuer.enqueue(context)
        Log.d("NetworkSyncScheduler", "SyncWorker запланирован (debounce, KEEP)")
    }

    fun schedulePeriodicSync() {
        val periodicWorkRequest = PeriodicWorkRequest.Builder(ActivitySyncWorker::class.java, 15L, TimeUnit.MINUTES)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .addTag("periodic_activity_sync")
            .build()
        // KEEP leaves an existing periodic job unchanged, so calling this again does not restart
        // the 15-minute schedule. 15 minutes is WorkManager's smallest periodic interval.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "periodic_activity_sync",
                ExistingPeriodicWorkPolicy.KEEP,
                periodicWorkRequest)
        Log.d("NetworkSyncScheduler", "Периодическая синхронизация запланирована (каждые 15 минут)")
    }
}

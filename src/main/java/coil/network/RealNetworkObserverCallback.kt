package coil.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log

import androidx.work.Logger
import androidx.work.impl.constraints.trackers.NetworkStateTracker24
import androidx.work.impl.constraints.trackers.TAG
import androidx.work.impl.constraints.trackers.getActiveNetworkState

import com.tordabex.name.sync.NetworkSyncScheduler

/**
 * classId fixes what outer must be: 0 RealNetworkObserver, 1 NetworkStateTracker24, 2
 * NetworkSyncScheduler. A mismatch fails the cast when the callback fires.
 */
class RealNetworkObserverCallback(val classId: Int, val outer: Any?) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        when (classId) {
            0 -> {
                outer as RealNetworkObserver
                outer.onConnectivityChange(network, true)
            }
            // Sync is scheduled on every available network, and again on validation below.
            2 -> {
                Log.d(
                    "NetworkSyncScheduler",
                    "🌐 Сеть доступна — планируем синхронизацию PENDING активностей"
                )
                (outer as NetworkSyncScheduler).scheduleSyncWorker()
            }
            else -> super.onAvailable(network)
        }
    }
    /**
     * For id 2 and any other id not handled here, loss is only logged; pending work waits for the
     * next available network.
     */
    override fun onLost(network: Network) {
        when (classId) {
            0 -> {
                outer as RealNetworkObserver
                outer.onConnectivityChange(network, false)
            }
            1 -> {
                Logger.get().debug(TAG, "Network connection lost")
                val tracker = outer as NetworkStateTracker24
                // Reads the current active network state rather than trusting the network passed
                // in.
                tracker.state = getActiveNetworkState(tracker.connectivityManager)
            }
            else -> {
                Log.d(
                    "NetworkSyncScheduler",
                    "📴 Сеть потеряна — активности будут синхронизированы при восстановлении"
                )
            }
        }
    }
    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        when (classId) {
            1 -> {
                Logger.get().debug(TAG, "Network capabilities changed: $capabilities")
                val tracker = outer as NetworkStateTracker24
                tracker.state = getActiveNetworkState(tracker.connectivityManager)
            }
            2 -> {
                // Both capabilities are required. INTERNET alone does not mean the system has
                // confirmed the network actually reaches the internet.
                val hasInternet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                val isValidated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                if (hasInternet && isValidated) {
                    Log.d(
                        "NetworkSyncScheduler",
                        "🌐 Сеть валидирована — планируем синхронизацию"
                    )
                    (outer as NetworkSyncScheduler).scheduleSyncWorker()
                }
            }
            else -> super.onCapabilitiesChanged(network, capabilities)
        }
    }
}

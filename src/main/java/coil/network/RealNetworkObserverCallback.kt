/*
 * Relays ConnectivityManager callbacks to one of two owners picked by classId. For 0, onAvailable
 * and onLost forward to RealNetworkObserver.onConnectivityChange with true or false. For 1, onLost
 * and onCapabilitiesChanged log and then recompute NetworkStateTracker24.state. Every other
 * pairing of event and classId goes to the empty base NetworkCallback method.
 */
package coil.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log

import androidx.work.Logger
import androidx.work.impl.constraints.trackers.NetworkStateTracker24
import androidx.work.impl.constraints.trackers.TAG
import androidx.work.impl.constraints.trackers.getActiveNetworkState


/**
 * classId fixes what outer must be: 0 RealNetworkObserver, 1 NetworkStateTracker24. A mismatch
 * fails the cast when the callback fires.
 */
class RealNetworkObserverCallback(val classId: Int, val outer: Any?) : ConnectivityManager.NetworkCallback() {
    /**
     * With classId 1, onAvailable does nothing, so the tracker only learns of a new network
     * through onCapabilitiesChanged.
     */
    override fun onAvailable(network: Network) {
        when (classId) {
            0 -> {
                outer as RealNetworkObserver
                outer.onConnectivityChange(network, true)
            }
            else -> super.onAvailable(network)
        }
    }
    override fun onLost(network: Network) {
        when (classId) {
            0 -> {
                outer as RealNetworkObserver
                outer.onConnectivityChange(network, false)
            }
            1 -> {
                Logger.get().debug(TAG, "Network connection lost")
                // The state is re-read from the connectivity manager rather than set to
                // disconnected, since another network may still be active.
                val tracker = outer as NetworkStateTracker24
                tracker.state = getActiveNetworkState(tracker.connectivityManager)
            }
            else -> super.onLost(network)
        }
    }
    /**
     * With classId 0, capability changes are not forwarded.
     */
    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        when (classId) {
            1 -> {
                Logger.get().debug(TAG, "Network capabilities changed: $capabilities")
                val tracker = outer as NetworkStateTracker24
                tracker.state = getActiveNetworkState(tracker.connectivityManager)
            }
            else -> super.onCapabilitiesChanged(network, capabilities)
        }
    }
}

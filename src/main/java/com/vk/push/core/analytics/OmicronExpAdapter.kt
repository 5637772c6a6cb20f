/*
 * Builds a string map from three feature values, keeping election mode only when non-empty and the
 * two intervals only when they differ from their defaults. The first successful map is cached and
 * returned by later calls, while any failure returns an uncached empty map.
 */
package com.vk.push.core.analytics

import com.vk.push.core.feature.FeatureManagerImpl
import com.vk.push.core.feature.bindToHostSec
import com.vk.push.core.feature.httpPollIntervalSec
import com.vk.push.core.feature.masterElectionMode
import kotlin.jvm.Volatile

/** Maps SDK feature configs to OMICRON `exp` map. */
object OmicronExpAdapter {

    /**
     * Volatile so a map cached by one thread is seen by others; concurrent first calls may each
     * build and store one.
     */
    @Volatile
    var cacheExp: Map<String, String>? = null

    suspend fun getExp(impl: FeatureManagerImpl): Map<String, String> {
        cacheExp?.let { return it }
        return try {
            buildMap {
                val election = impl.getFeatureValue(masterElectionMode)
                if (election.isNotEmpty()) put("election_mode", election)

                val bindHost = impl.getFeatureValue(bindToHostSec)
                if (bindHost != bindToHostSec.defaultValue) {
                    put("bind_host_sec", bindHost.toString())
                }

                val pollInterval = impl.getFeatureValue(httpPollIntervalSec)
                if (pollInterval != httpPollIntervalSec.defaultValue) {
                    put("http_poll_sec", pollInterval.toString())
                }
            }.also { cacheExp = it }
        } catch (e: Throwable) { emptyMap() }   }


}

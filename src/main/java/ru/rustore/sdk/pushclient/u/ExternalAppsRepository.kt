/*
 * Exposes an analytics config and a stored true/false flag. The config is a JSON feature value
 * that is parsed once and then cached. Every public method goes through loadConfig, so the first
 * call of any of them does the parse, and later calls reuse the cached result.
 */
package ru.rustore.sdk.pushclient.u

import com.vk.push.core.feature.FeatureManagerImpl
import com.vk.push.core.feature.externalMasterHostAnalyticsConfig
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Dispatcher
import ru.rustore.sdk.pushclient.support.ModelDeserializer

internal class ExternalAppsRepository(
    private val featureManager: FeatureManagerImpl,
    private val storage: Dispatcher,
) {

    /**
     * Gives an empty list when the feature value failed to parse.
     */
    suspend fun getPackageNames(): List<String> {
        return loadConfig().packageNames
    }

    suspend fun isEnabled(): Boolean {
        return loadConfig().isEnabled
    }

    // A forced config resets the stored flag to "false"; otherwise the stored value is read.
    suspend fun readStoredFlag(): Boolean {
        return if (loadConfig().isForce) {
            storage.setData("false")
            false
        } else {
            // Only the text "true", in any letter case, reads as true. A missing value or a failed
            // read gives false.
            storage.getData().getOrNull()?.toBoolean() == true
        }
    }

    suspend fun enableStorage() {
        storage.setData("true")
    }

    private val mutex = Mutex()

    /**
     * Volatile lets the lock-free check in loadConfig see a config that another coroutine has just
     * stored.
     */
    @Volatile
    private var cachedConfig: ExternalMasterHostAnalyticsConfig? = null

    // Loads the config once under the mutex; a parse failure falls back to EMPTY.
    private suspend fun loadConfig(): ExternalMasterHostAnalyticsConfig {
        cachedConfig?.let { return it }
        mutex.withLock {
            // Checked again because another caller may have filled the cache while this one waited
            // for the mutex.
            cachedConfig?.let { return it }
            val jsonString = featureManager.getFeatureValue(externalMasterHostAnalyticsConfig)
            val parsed = ModelDeserializer.parsePackageFilter(jsonString)
            val config = parsed.getOrElse { ExternalMasterHostAnalyticsConfig.EMPTY }
            cachedConfig = config
            return config
        }
    }

    internal data class ExternalMasterHostAnalyticsConfig(
        val isEnabled: Boolean,
        val isForce: Boolean,
        val packageNames: List<String>,
    ) {
        companion object {
            val EMPTY = ExternalMasterHostAnalyticsConfig(
                isEnabled = false,
                isForce = false,
                packageNames = emptyList(),
            )
        }
    }
}

/*
 * Builds the analytics event sent when fetching the intermediate token finishes. It names the
 * master package, the elapsed time in milliseconds and the outcome, and its equals, hashCode and
 * toString cover all three constructor values.
 */
package ru.rustore.sdk.pushclient.analytics2

import com.vk.push.common.analytics.BaseAnalyticsEvent
import com.vk.push.core.analytics.setResult

internal class GetIntermediateTokenFinishAnalyticsEvent(
    private val masterPackageName: String,
    private val result: Result<Any?>,
    private val intervalMs: Long,
) : BaseAnalyticsEvent(EVENT_NAME) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetIntermediateTokenFinishAnalyticsEvent) return false
        if (masterPackageName != other.masterPackageName) return false
        if (result != other.result) return false
        if (intervalMs != other.intervalMs) return false
        return true
    }

    override suspend fun getParams(): Map<String, String> = buildMap {
        put(FIELD_MASTER_PACKAGE_NAME, masterPackageName)
        // The interval is written as decimal text, e.g. 1500 becomes "1500", because the parameter
        // map holds only strings.
        put(FIELD_INTERVAL_MS, intervalMs.toString())

        setResult(result)
    }

    override fun hashCode(): Int {
        var result1 = masterPackageName.hashCode()
        result1 = 31 * result1 + result.hashCode()
        result1 = 31 * result1 + intervalMs.hashCode()
        return result1
    }

    override fun toString(): String {
        return "GetIntermediateTokenFinishAnalyticsEvent(masterPackageName=$masterPackageName, result=$result, intervalMs=$intervalMs)"
    }

    companion object {

        private const val EVENT_NAME: String = "vkcm_sdk_client_get_intermediate_token_finish"

        private const val FIELD_MASTER_PACKAGE_NAME: String = "master_package_name"
        private const val FIELD_INTERVAL_MS: String = "interval"
    }
}

/*
 * Builds the analytics event sent when fetching the intermediate token starts, with the master
 * package name as its only parameter. Its equality, hash and text form also rest on that name
 * alone. The finish event uses the same package key and adds the result and interval.
 */
package ru.rustore.sdk.pushclient.analytics2

import com.vk.push.common.analytics.BaseAnalyticsEvent

internal class GetIntermediateTokenStartAnalyticsEvent(
    private val masterPackageName: String,
) : BaseAnalyticsEvent(EVENT_NAME) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetIntermediateTokenStartAnalyticsEvent) return false
        if (masterPackageName != other.masterPackageName) return false
        return true
    }

    override suspend fun getParams(): Map<String, String> = buildMap {
        put(FIELD_MASTER_PACKAGE_NAME, masterPackageName)
    }

    override fun hashCode(): Int {
        // Returns the name's hash directly, which matches equals because equals compares only that
        // name.
        return masterPackageName.hashCode()
    }

    override fun toString(): String {
        return "GetIntermediateTokenStartAnalyticsEvent(masterPackageName=$masterPackageName)"
    }

    companion object {

        private const val EVENT_NAME: String = "vkcm_sdk_client_get_intermediate_token_start"

        private const val FIELD_MASTER_PACKAGE_NAME: String = "master_package_name"
    }
}

/*
 * Builds the analytics event reported after a push token exchange, carrying the exchange outcome
 * and its duration in milliseconds. The file also defines a setter that writes a registration
 * result into a parameter map. The event compares, hashes and prints by its two constructor
 * values, so two reports with the same outcome and interval are equal.
 */
package ru.rustore.sdk.pushclient.analytics2

import com.vk.push.common.analytics.BaseAnalyticsEvent
import com.vk.push.core.analytics.setPushToken
import com.vk.push.core.analytics.setResult
import ru.rustore.sdk.pushclient.registration.RegistrationResult
import ru.rustore.sdk.pushclient.registration.RegistrationStatus
import ru.rustore.sdk.pushclient.token.PushTokenInfo

internal class ExchangePushTokenAnalyticsEvent(
    private val result: Result<PushTokenInfo>,
    private val intervalMs: Long
) : BaseAnalyticsEvent(EVENT_NAME) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExchangePushTokenAnalyticsEvent) return false
        if (result != other.result) return false
        if (intervalMs != other.intervalMs) return false
        return true
    }

    override suspend fun getParams(): Map<String, String> = buildMap {
        // setResult receives the Result and a lambda typed over PushTokenInfo, which adds that
        // object's token to the map.
        setResult(result, { setPushToken(it.token) })

        put(FIELD_INTERVAL_MS, intervalMs.toString())
    }

    override fun hashCode(): Int {
        var result1 = result.hashCode()
        // Folds both fields with the multiplier 31 so that events equal under equals hash alike;
        // e.g. an interval of 250 adds 250 to 31 times the result's hash.
        result1 = 31 * result1 + intervalMs.hashCode()
        return result1
    }

    override fun toString(): String {
        return "ExchangePushTokenAnalyticsEvent(result=$result, intervalMs=$intervalMs)"
    }

    companion object {

        private const val EVENT_NAME: String = "vkcm_sdk_client_exchange_intermediate_token"

        private const val FIELD_INTERVAL_MS: String = "interval"
    }
}

/**
 * Writes the master package and the registration reason of a successful registration result.
 */
internal val registrationResultSetter: MutableMap<String, String>.(RegistrationResult) -> Unit = {
    this["master_package_name"] = it.masterPackage.packageName
    this["reason"] = when (it.status) {
        // The when has no else branch, so a new RegistrationStatus value must be mapped here
        // before this compiles.
        RegistrationStatus.OK -> "registered"
        RegistrationStatus.ALREADY_REGISTERED -> "already_registered"
    }
}

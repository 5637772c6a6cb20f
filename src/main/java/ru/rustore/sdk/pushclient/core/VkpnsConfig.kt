/*
 * Carries the push client's setup as a value object. Equality comes from the data class over its
 * constructor properties. hashCode and toString are written by hand to also cover fixed
 * placeholder fields, so configs that are equal still hash alike.
 */
package ru.rustore.sdk.pushclient.core

import android.app.Application
import com.tordabex.name.push.PushSdkLogger
import com.vk.push.common.AppInfo
import com.vk.push.common.HostInfoProvider

data class VkpnsConfig(
    val application: Application,
    val projectId: String,
    val logger: PushSdkLogger,
    val hostInfoProvider: HostInfoProvider?,
    val topicHostInfoProvider: HostInfoProvider?,
    val default: AppInfo,
    val providers: List<*>,
    val testModeEnabled: Boolean,
    val sdkType: String
) {

    // Hash and string also cover a client id callback that is always null
    // and additional auth and push provider lists that are always empty.
    override fun hashCode(): Int {
        var result = application.hashCode()
        result = result * 31 + projectId.hashCode()
        // The fixed 0 stands for the null callback, so it shifts the hash without varying it.
        result = result * 31 + 0
        result = result * 31 + logger.hashCode()
        // An empty list's hash is 1 by the List contract, so each of these two steps adds a
        // constant.
        result = result * 31 + emptyList<Any>().hashCode()
        result = result * 31 + emptyList<Any>().hashCode()
        // Absent providers contribute 0, matching the data-class handling of nulls.
        result = result * 31 + (hostInfoProvider?.hashCode() ?: 0)
        result = result * 31 + (topicHostInfoProvider?.hashCode() ?: 0)
        result = result * 31 + default.hashCode()
        result = result * 31 + providers.hashCode()
        // The flag folds in as 1 or 0 rather than Boolean.hashCode's 1231 or 1237.
        result = result * 31 + (if (testModeEnabled) 1 else 0)
        result = result * 31 + sdkType.hashCode()
        return result
    }

    /**
     * The placeholder fields always print as null and [], whatever the configuration holds.
     */
    override fun toString(): String =
        "VkpnsConfig(application=$application, projectId=$projectId, clientIdCallback=null, logger=$logger" +
            ", additionalAuthProviders=${emptyList<Any>()}, additionalPushProviders=${emptyList<Any>()}" +
            ", hostInfoProvider=$hostInfoProvider, topicHostInfoProvider=$topicHostInfoProvider" +
            ", default=$default, providers=$providers, testModeEnabled=$testModeEnabled, sdkType=$sdkType)"
}

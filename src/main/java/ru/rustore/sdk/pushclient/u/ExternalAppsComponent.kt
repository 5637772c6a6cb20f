/*
 * Groups the external-apps repository, the packages repository and the analytics sender with a
 * single coroutine scope that callers share.
 */
package ru.rustore.sdk.pushclient.u

import com.vk.push.common.analytics.AnalyticsSender
import com.vk.push.core.data.repository.PackagesRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal class ExternalAppsComponent(
    val externalAppsRepository: ExternalAppsRepository,
    val packagesRepository: PackagesRepositoryImpl,
    val analyticsSender: AnalyticsSender,
) {

    /**
     * The scope runs on the IO dispatcher, and nothing in this class ever cancels it.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

}

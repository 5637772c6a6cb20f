/*
 * Carries out push token lifecycle steps as suspend functions on a singleton. deleteIfNoHosts
 * reads the current token and a TTL feature value from the use case. It then either schedules a
 * delayed, network-bound WorkManager job that replaces any earlier one, or deletes the token at
 * once. collectInstalledApps finds which host packages are installed, sends them as one analytics
 * event and marks collection as done. The remaining functions download notification images,
 * persist a token record and post a token invalidation request.
 */
package ru.rustore.sdk.pushclient.tokenlifecycle

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl

import com.vk.push.common.HostInfoProvider
import com.vk.push.core.feature.pushTokenTtlWithoutHostMinutes
import com.vk.push.core.network.http.HttpClient
import com.vk.push.core.network.http.HttpRequest
import com.vk.push.core.utils.hideSensitive

import dagger.hilt.EntryPoints

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

import okhttp3.MultipartBody

import org.json.JSONObject

import ru.rustore.sdk.pushclient.config.PushClientInitializer
import ru.rustore.sdk.pushclient.analytics.InstalledAppsEvent
import ru.rustore.sdk.pushclient.u.ExternalAppsComponent
import ru.rustore.sdk.pushclient.internal.work.DeletePushTokenIfNoHostsWorker
import ru.rustore.sdk.pushclient.notification.NotificationImageLoader
import ru.rustore.sdk.pushclient.remote.TokenApi
import ru.rustore.sdk.pushclient.storage.PushStorage
import ru.rustore.sdk.pushclient.tasks.ConfigModule

internal object PushTokenCoroutine {

    suspend fun deleteIfNoHosts(useCase: DeleteExpiredPushTokenUseCase) {
        val pushToken = useCase.tokenProvider.getPushToken().value
        // An empty token ends the call with nothing scheduled or deleted.
        if (pushToken.isEmpty()) {
            return
        }
        val ttlMinutes = useCase.featureManager.getFeatureValue(pushTokenTtlWithoutHostMinutes)
        // A TTL of 0 disables the feature, so no work is scheduled and the token is kept. Any
        // other value, for example 60, becomes the worker's initial delay in minutes.
        if (ttlMinutes != 0) {
            // Deletion is postponed through WorkManager when possible, otherwise it happens right away
            if (Data.Builder.awaitInitialization(PushClientInitializer.initialization)) {
                val vkpnsPushConfig = ConfigModule.config
                    ?: throw IllegalStateException("ConfigModule.init() must be called before accessing its members")
                val applicationContext = vkpnsPushConfig.application.applicationContext
                // A failure to obtain WorkManager is swallowed, so the code below falls back to
                // immediate deletion.
                val workManager: WorkManager? = try {
                    WorkManagerImpl.getInstance(applicationContext)
                } catch (e: Throwable) {
                    null
                }
                // The worker reads the token back under the key push_token_key.
                val inputData = Data.Builder()
                    .putString("push_token_key", pushToken)
                    .build()
                // The job waits ttlMinutes and then runs only with a connected network. On retry,
                // linear backoff waits 30 s times the attempt count, so 30 s, 60 s, 90 s.
                val request = OneTimeWorkRequest.Builder(DeletePushTokenIfNoHostsWorker::class.java)
                    .setInputData(inputData)
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .setInitialDelay(ttlMinutes.toLong(), TimeUnit.MINUTES)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 30000L, TimeUnit.MILLISECONDS)
                    .build()
                // enqueueUniqueWork returns an Operation, so this check fails only when
                // workManager is null. REPLACE cancels a pending job of the same name, so a
                // repeated call restarts the delay.
                if (workManager?.enqueueUniqueWork("VKPNS_DeletePushTokenWorker", ExistingWorkPolicy.REPLACE, request) != null) {
                    useCase.logger.info(
                        "If the host app does not install then push token " +
                            pushToken.hideSensitive() + " will be deleted",
                        null
                    )
                    return
                }
            }
            // This is reached when initialization did not complete or WorkManager was unavailable,
            // and the token is then deleted within this call.
            useCase.logger.info(
                "If the host app does not install then push token " +
                    pushToken.hideSensitive() + " will be deleted immediately",
                null
            )
            useCase.tokenRepository.deletePushToken(pushToken)
        }
    }

    suspend fun collectInstalledApps(scope: CoroutineScope, component: ExternalAppsComponent) {
        val repository = component.repository
        // Nothing runs when collection is disabled or already done.
        if (!repository.isCollectionEnabled()) {
            return
        }
        if (repository.isCollected()) {
            return
        }
        val hostPackages = repository.getHostPackages()
        // Both branches keep the order of hostPackages. On API 30 and above, the installed list is
        // fetched once and filtered by name.
        val installedHosts = if (Build.VERSION.SDK_INT >= 30) {
            val installedPackages = (component.packageManagerProvider.packageManagerDataSource.mValues as PackageManager)
                .getInstalledPackages(PackageManager.GET_PROVIDERS)
            val installedPackageNames = installedPackages.map { it.packageName }
            hostPackages.filter { installedPackageNames.contains(it) }
        } else {
            // Each host package is checked separately and in parallel
            hostPackages
                .map { packageName ->
                    scope.async { packageName to component.isPackageAvailable(packageName) }
                }
                .awaitAll()
                .filter { it.second }
                .map { it.first }
        }
        component.events.send(InstalledAppsEvent(installedHosts))
        // The flag is set only after the event is sent, so a send that throws leaves it unset and
        // a later call collects again.
        repository.setCollected()
    }

    suspend fun download(
        url: String,
        imageLoader: NotificationImageLoader,
    ) = imageLoader.imageDownloader.download(url)

    suspend fun storeToken(builder: MultipartBody.Builder, token: String) =
        (builder.type as PushStorage).store.write(PushStorage.TokenRecord(token))

    suspend fun invalidate(
        builder: MultipartBody.Builder,
        token: String,
    ) = run {
        val body = JSONObject()
            .put("token", token)
            .toString()
        val url = EntryPoints.hostInfo(Uri.Builder(), builder.parts as HostInfoProvider)
            .encodedPath("v1/projects/" + (builder.type as String) + "/token:invalidate")
            .build()
            .toString()
        (builder.boundary as HttpClient).executeRequest(
            HttpRequest.Post(url, body),
            TokenApi.Invalidate.ResponseParser
        )
    }
}

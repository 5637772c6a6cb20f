/*
 * Runs one suspending background job picked by an integer code. Kinds 0, 2 and 6, and any
 * unmatched code, build a fetch use case from the registered client settings and return part of
 * its result. The other kinds log client info, run the app info provider, or update the arbiter
 * while a delayed fallback worker is scheduled.
 */
package ru.rustore.sdk.pushclient.tasks

import android.util.Log
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import kotlinx.coroutines.coroutineScope
import retrofit2.`OkHttpCall$1`
import ru.rustore.sdk.pushclient.core.PushClient
import ru.rustore.sdk.pushclient.internal.work.ArbiterUpdateFallbackWorker
import ru.rustore.sdk.pushclient.result.FetchResult
import ru.rustore.sdk.pushclient.result.ResultWrapper
import ru.rustore.sdk.pushclient.support.FetchUseCase
import ru.rustore.sdk.pushclient.support.ModelDeserializer
import java.util.concurrent.TimeUnit

/** Runs one of several background task bodies, selected by [kind]. */
class PushBackgroundTask(private val kind: Int) {

    /**
     * Any value outside 0–6 goes to fetchConfigOrFail, so an unknown kind throws unless the fetch
     * result carries a test client.
     */
    suspend operator fun invoke(): Any? = when (kind) {
        0 -> fetchResult().data
        1 -> scheduleArbiterFallback()
        2 -> fetchWrapped()
        3 -> logClientInfo()
        4 -> runAppInfoProvider()
        5 -> runAppInfoProviderCheck()
        6 -> fetchWrapped()
        else -> fetchConfigOrFail()
    }

    /**
     * The use case is built from the settings' client config with a false flag. It is run as the
     * coroutineScope block, so the call returns only after any children it launches have
     * completed.
     */
    private suspend fun fetchResult(): FetchResult {
        val component = ComponentRegistry.component()
        val clientConfig = component.settings.clientConfig
        val fetchUseCase = FetchUseCase(clientConfig, false)
        return coroutineScope(fetchUseCase)
    }

    /**
     * Keeps only data and secretData; all other fetch result fields are dropped.
     */
    private suspend fun fetchWrapped(): ResultWrapper {
        val fetchResult = fetchResult()
        return ResultWrapper(
            fetchResult.data,
            fetchResult.secretData
        )
    }

    private suspend fun logClientInfo() {
        val logger = ComponentRegistry.logger
        val clientInfoRepository = ServiceLocator.clientInfoRepository()
        `OkHttpCall$1`(clientInfoRepository, logger).a(true)
    }

    private suspend fun runAppInfoProvider(): Any? {
        return ServiceLocator.appInfoProvider.provide()
    }

    private suspend fun runAppInfoProviderCheck() {
        ServiceLocator.appInfoProvider.refresh()
    }

    /**
     * A null testPushClient becomes an IllegalArgumentException, not a null result.
     */
    private suspend fun fetchConfigOrFail(): Any {
        return fetchResult().testPushClient
            ?: throw IllegalArgumentException(
                "TestPushIPCClient must be created at TestMasterHostIPCClientsFactory"
            )
    }

    private suspend fun scheduleArbiterFallback() {
        // Fallback worker runs only if the update below does not finish and cancel it in time
        val workManager: WorkManager? = kotlin.io.a()
        // With KEEP, a fallback still pending from an earlier call is left as it is, not replaced
        // or re-delayed. If the manager is null, nothing is scheduled.
        workManager?.enqueueUniqueWork(
            "VKPNS_ArbiterUpdateFallbackWorker",
            ExistingWorkPolicy.KEEP,
            OneTimeWorkRequestBuilder<ArbiterUpdateFallbackWorker>()
                .setInitialDelay(10_000L, TimeUnit.MILLISECONDS)
                .build()
        )
        // A false result means the SDK was never initialized, so the arbiter is not updated.
        if (PushClient.initialization.awaitInitialization()) {
            PushClient.updateArbiter(ModelDeserializer.getClient())
        } else {
            Log.w(
                "VkpnsClientSdk",
                "Client SDK is not initialized, did you call init method in your Application class?"
            )
        }
        // This is reached after both the update and the warning, so a failed initialization also
        // cancels the fallback.
        kotlin.io.a()?.cancelUniqueWork(
            "VKPNS_ArbiterUpdateFallbackWorker"
        )
    }
}

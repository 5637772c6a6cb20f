/*
 * Runs as a WorkManager coroutine job that waits on PushClient initialization, then runs the
 * arbiter update with the client from ModelDeserializer, or logs a warning when awaiting reports
 * false.
 */
package ru.rustore.sdk.pushclient.internal.work

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import ru.rustore.sdk.pushclient.core.PushClient
import ru.rustore.sdk.pushclient.support.ModelDeserializer

internal class ArbiterUpdateFallbackWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {
        if (PushClient.initializationState.awaitInitialization()) {
            PushClient.runArbiterUpdate(ModelDeserializer.getClient());
        } else {
            Log.w("VkpnsClientSdk", "Client SDK is not initialized, did you call init method in your Application class?");
        }
        // Both branches end here, so the work always reports success and is never retried by
        // WorkManager.
        return Result.success()
    }
}

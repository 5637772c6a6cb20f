/*
 * Holds the suspend bodies for push client startup and for the worker that deletes a push token.
 * startClient calls the client's steps in a fixed order: preparation, device-id error collection,
 * test-mode handling from config, push service setup, then the startup orchestrator. deleteToken
 * returns retry until PushClient.awaitInitialization() is true, caps attempts, reads the token and
 * maps the deletion outcome to a worker result.
 */
package ru.rustore.sdk.pushclient.core

import androidx.work.ListenableWorker
import ru.rustore.sdk.pushclient.internal.work.DeletePushTokenIfNoHostsWorker
import ru.rustore.sdk.pushclient.tasks.ConfigModule

/**
 * Suspend bodies run when the push client starts and when the push token deletion worker runs.
 */
internal class PushClientSuspendLambda {

    suspend fun startClient(client: PushClient) {
        with(client) {
            prepareStart()

            collectDeviceIdErrorsUseCase.value.invoke()

            // Throws IllegalStateException if ConfigModule was never initialized, aborting startup
            // after the earlier steps have already run.
            sdkModeChangeHandler.value.onModeChanged(
                (ConfigModule.config
                    ?: throw IllegalStateException("ConfigModule.init() must be called before accessing its members"))
                    .testModeEnabled
            )

            pushServiceInitializer.value.initialize()

            startupOrchestrator.value.start(
                application = application,
                startupLambda = { onStartupCompleted() },
                tokenLamda = { newToken -> onNewPushToken(newToken) },
            )
        }
    }

    suspend fun deleteToken(worker: DeletePushTokenIfNoHostsWorker): ListenableWorker.Result {
        with(worker) {
            if (!PushClient.awaitInitialization()) return ListenableWorker.Result.retry()
            logger.value.info("DeletePushTokenWorker start work, runAttemptCount = $runAttemptCount", null)
            // WorkManager increments runAttemptCount on each retry, so the tenth attempt ends with
            // success and no deletion.
            if (runAttemptCount >= 10) {
                logger.value.info("Max attempt count is reached, finish worker", null)
                return ListenableWorker.Result.success()
            }
            val pushToken = inputData.getString("push_token_key")
            // Failure rather than retry, since a retry would read the same missing input.
            if (pushToken == null) {
                logger.value.warn("Invalid input push token data", null)
                return ListenableWorker.Result.failure()
            }
            // Every deletion failure becomes retry, moving the worker toward the attempt cap.
            return pushTokenDeleter.value.delete(pushToken).fold(
                onFailure = { ListenableWorker.Result.retry() },
                onSuccess = { ListenableWorker.Result.success() },
            )
        }
    }
}

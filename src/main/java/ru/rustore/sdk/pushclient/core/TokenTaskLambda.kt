/*
 * Runs push-token operations for one TaskResultProvider once the SDK is ready. Each suspend method
 * first waits on PushClient's initialization signal. If that wait returns false, it logs a warning
 * and reports SdkIsNotInitializedException through the provider instead of throwing.
 */
package ru.rustore.sdk.pushclient.core

import android.util.Log
import com.vk.push.common.exception.SdkIsNotInitializedException
import ru.rustore.sdk.core.tasks.Task.TaskResultProvider
import ru.rustore.sdk.pushclient.tasks.ClientLogging

internal class TokenTaskLambda(private val resultProvider: TaskResultProvider) {

    suspend fun deleteCurrentToken() {
        // The early return means ClientLogging.client is never read when the signal reports false,
        // so the error reaches the caller only through resultProvider.
        if (!PushClient.initializationSignal.awaitInitialization()) {
            Log.w(
                "VkpnsClientSdk",
                "Client SDK is not initialized, did you call init method in your Application class?"
            )
            resultProvider.setTaskErrorResult(
                SdkIsNotInitializedException("Client SDK is not initialized, did you call init method in your Application class?")
            )
            return
        }
        val client = ClientLogging.client
        client.logger.info("Delete current push token", null)
        // Deletion goes through pushClientComponent.value, while getToken below delegates to the
        // client directly. Both hand over the same resultProvider, which receives the outcome.
        client.pushClientComponent.value.deleteToken(resultProvider)
    }

    suspend fun getToken() {
        if (!PushClient.initializationSignal.awaitInitialization()) {
            Log.w(
                "VkpnsClientSdk",
                "Client SDK is not initialized, did you call init method in your Application class?"
            )
            resultProvider.setTaskErrorResult(
                SdkIsNotInitializedException("Client SDK is not initialized, did you call init method in your Application class?")
            )
            return
        }
        ClientLogging.client.getToken(resultProvider)
    }
}

/*
 * Fetches a push token for a PushClient once its pending job has finished, and resets the client's
 * component on request.
 */
package ru.rustore.sdk.pushclient.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.rustore.sdk.core.tasks.Task

class TokenLambda(
    val client: PushClient
) {

    suspend fun fetchToken(): Result<String> {
        // A null job skips the wait.
        client.job?.join()
        // A failure while awaiting becomes a failed Result instead of being thrown.
        return runCatching {
            val task = Task<String>()
            PushClient.scope.launch(Dispatchers.IO) { TokenTaskLambda(Task.TaskResultProvider(task)).getToken() }
            task.await()
        }
    }

    suspend fun resetComponent() {
        client.component.value.reset()
    }
}

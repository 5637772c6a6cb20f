/*
 * Groups two steps of push registration for a PushClient. The first compares the captured AppInfo
 * with the client's current one and resets the component on a mismatch. The second runs
 * registration with a token and handles a HostIsNotMasterException with a warning and a repository
 * save.
 */
package ru.rustore.sdk.pushclient.core

import com.vk.push.common.AppInfo
import com.vk.push.common.Logger
import com.vk.push.core.base.exception.HostIsNotMasterException
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import ru.rustore.sdk.pushclient.modules.RepositoryHolder

class RegisterLambda(
    val appInfo: AppInfo,
    val client: PushClient
) {

    suspend fun updateAppInfoIfChanged() {
        val current = client.appInfoProvider.value.getAppInfo()
        // This uses equals, so any difference resets the client's component, including a null
        // current value. Equal info leaves everything untouched.
        if (appInfo != current) {
            client.component.value.reset()
        }
    }

    suspend fun registerOnMaster(
        connectionProvider: Dispatcher,
        validToken: String
    ): Result<Any?> {
        // The result is returned unchanged, because also only adds side effects. Success and all
        // other exceptions pass through with no logging or saving.
        return (connectionProvider.executorServiceOrNull as ConnectionPool).a(validToken).also { result ->
            when (result.exceptionOrNull()) {
                is HostIsNotMasterException -> {
                    (connectionProvider.runningSyncCalls as Logger).warn(
                        "Register for pushes has failed, received HostIsNotMasterException",
                        null
                    )
                    (connectionProvider.runningAsyncCalls as RepositoryHolder).repository.save()
                }

                else -> Unit
            }
        }
    }
}

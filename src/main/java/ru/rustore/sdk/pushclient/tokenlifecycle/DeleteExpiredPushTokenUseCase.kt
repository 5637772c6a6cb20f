/*
 * Groups what deleteIfNoHosts reads: the token source, the feature manager holding the TTL, a
 * tagged logger and the deleter, plus a per-instance coroutine scope on Dispatchers.Default.
 */
package ru.rustore.sdk.pushclient.tokenlifecycle

import com.vk.push.common.Logger
import com.vk.push.core.feature.FeatureManagerImpl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import ru.rustore.sdk.pushclient.pushtoken.PushTokenDeleter
import ru.rustore.sdk.pushclient.remote.ClientInfo
import ru.rustore.sdk.pushclient.tasks.DefaultLoggerHolder

internal class DeleteExpiredPushTokenUseCase(
    val tokenRepository: PushTokenDeleter,
    val tokenProvider: ClientInfo,
    val featureManager: FeatureManagerImpl,
) {
    val scope = CoroutineScope(Dispatchers.Default)
    val logger: Logger = DefaultLoggerHolder.logger.createLogger("DeleteExpiredPushTokenUseCase")
}

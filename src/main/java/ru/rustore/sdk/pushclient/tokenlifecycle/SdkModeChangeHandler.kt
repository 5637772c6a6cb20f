/*
 * Passes an SDK mode change on to the next handler, with a log line, only when the mode store's
 * setMode call returns true.
 */
package ru.rustore.sdk.pushclient.tokenlifecycle

import com.vk.push.common.Logger

import okhttp3.ConnectionPool

import retrofit2.`OkHttpCall$1`

import ru.rustore.sdk.pushclient.modules.ConnectionPoolHolder

class SdkModeChangeHandler(
    val connectionPool: ConnectionPool,
    val nextHandler: `OkHttpCall$1`,
    val logger: Logger
) {

    /**
     * The flag is stored before any logging or forwarding happens.
     */
    suspend fun onModeChanged(isEnabled: Boolean) {
        // The next handler is notified only when the stored mode actually changed
        if ((connectionPool.delegate as ConnectionPoolHolder).sdkModeStore.setMode(isEnabled)) {
            logger.info("client sdk mode changed", null)
            nextHandler.a(isEnabled)
        }
    }
}

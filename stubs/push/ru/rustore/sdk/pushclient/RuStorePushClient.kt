// Stand-in for the RuStore push SDK, which is not served here.
package ru.rustore.sdk.pushclient

import android.app.Application
import android.content.Context
import android.content.Intent
import com.vk.push.common.Logger
import ru.rustore.sdk.pushclient.core.j
import ru.rustore.sdk.pushclient.messaging.model.RemoteMessage
import ru.rustore.sdk.pushclient.messaging.service.RuStoreMessagingService

/**
 * The push client. No server sends anything here: a token or a message arrives only when a test
 * or the start command hands one in ([handOverToken], [handOverMessage]); the client then starts
 * the app's [RuStoreMessagingService] with it, as a push would.
 */
object RuStorePushClient {
    @Volatile
    private var context: Context? = null

    @Volatile
    private var logger: Logger? = null

    /** [options] and [extras]: the app passes null for both. */
    fun init(
        application: Application,
        projectId: String,
        logger: Logger,
        options: Any?,
        extras: Any?,
        testModeEnabled: Boolean,
    ) {
        context = application
        this.logger = logger
        logger.info("Push client started for project $projectId", null)
    }

    /** [token] becomes the client's current token and reaches the service's onNewToken. */
    fun handOverToken(token: String) {
        j.w = token
        start(Intent().putExtra(RuStoreMessagingService.EXTRA_TOKEN, token))
    }

    /** [message] reaches the service's onMessageReceived. */
    fun handOverMessage(message: RemoteMessage) {
        start(Intent().putExtra(RuStoreMessagingService.EXTRA_MESSAGE, message))
    }

    private fun start(intent: Intent) {
        val context = checkNotNull(context) { "RuStorePushClient.init has not been called" }
        logger?.info("Starting the messaging service", null)
        context.startService(intent.setAction(RuStoreMessagingService.ACTION).setPackage(context.packageName))
    }
}

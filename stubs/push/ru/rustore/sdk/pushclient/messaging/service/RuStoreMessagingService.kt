// Stand-in for the RuStore push SDK, which is not served here.
package ru.rustore.sdk.pushclient.messaging.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import ru.rustore.sdk.pushclient.messaging.model.RemoteMessage

/**
 * The app's push service extends this and is declared in the manifest with an intent filter for
 * [ACTION]. The client starts it with a token or a message; the callbacks run on the main thread.
 */
abstract class RuStoreMessagingService : Service() {

    open fun onNewToken(token: String) {}

    open fun onMessageReceived(message: RemoteMessage) {}

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.getStringExtra(EXTRA_TOKEN)?.let { onNewToken(it) }
        (intent?.getSerializableExtra(EXTRA_MESSAGE) as RemoteMessage?)?.let { onMessageReceived(it) }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    companion object {
        const val ACTION = "ru.rustore.sdk.pushclient.MESSAGING_EVENT"
        internal const val EXTRA_TOKEN = "token"
        internal const val EXTRA_MESSAGE = "message"
    }
}

// Stand-in for the RuStore push SDK, which is not served here.
package ru.rustore.sdk.pushclient.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/** The push client's state: [w] is its current token, [y] the scope its token calls ([h]) run in. */
object j {
    /** Set when a token is handed in ([ru.rustore.sdk.pushclient.RuStorePushClient]), cleared by deletion. */
    @Volatile
    @JvmField
    var w: String? = null

    @JvmField
    val y: CoroutineScope = CoroutineScope(SupervisorJob())
}

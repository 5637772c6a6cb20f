// Stand-in for the RuStore push SDK, which is not served here.
package ru.rustore.sdk.pushclient.messaging.model

import java.io.Serializable

/** A push: its [data] payload, and the [notification] part that the SDK shows itself, if any. */
data class RemoteMessage(
    val data: Map<String, String>,
    val notification: Notification? = null,
) : Serializable

data class Notification(
    val title: String?,
    val body: String?,
) : Serializable

/*
 * Holds the fields parse derived from one push, ready for PushMessageHandler to pass to the
 * notification manager.
 */
package com.tordabex.name.push

import com.tordabex.name.deeplink.PushTarget
import com.tordabex.name.notifications.NotificationType

data class PushPayload(
    val type: NotificationType,
    val title: String,
    val body: String,
    val tag: String?,
    val campaignId: String?,
    val target: PushTarget?,
)

/*
 * Display data for one inbox row: text, optional time, unread flag and its push target.
 */
package com.tordabex.name.screens.notifications

import com.tordabex.name.deeplink.PushTarget

data class InboxRowUi(
    val id: Long,
    val title: String,
    val body: String,
    val timeText: String?,
    val unread: Boolean,
    val target: PushTarget,
)

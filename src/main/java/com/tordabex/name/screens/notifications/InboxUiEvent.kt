/*
 * Events the inbox screen reacts to; Open carries the target to navigate to.
 */
package com.tordabex.name.screens.notifications

import com.tordabex.name.deeplink.PushTarget

sealed class InboxUiEvent {
    data class Open(val target: PushTarget) : InboxUiEvent()
}

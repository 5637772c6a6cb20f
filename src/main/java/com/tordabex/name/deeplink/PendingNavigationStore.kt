/*
 * Holds at most one pending PushTarget. Writers set the public mutable flow, and readers collect
 * target.
 */
package com.tordabex.name.deeplink

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PendingNavigationStore {

    val _target = MutableStateFlow<PushTarget?>(null)
    val target: StateFlow<PushTarget?> = _target.asStateFlow()
}

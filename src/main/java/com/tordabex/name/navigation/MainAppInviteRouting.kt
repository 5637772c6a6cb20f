package com.tordabex.name.navigation

import androidx.compose.runtime.State

import com.tordabex.name.deeplink.PendingInviteStore

// Routes a pending invite to the friends screen once the graph is ready, at most once per code.
internal class MainAppInviteRouting(
    private val graphReady: Boolean,
    private val shellViewModel: MainShellViewModel,
    private val actions: MainNavActions,
    private val pendingInvite: State<String?>
) {
    suspend fun routeInvite() {
        // Nothing to route without a pending code.
        val code = pendingInvite.value ?: return
        if (!graphReady) {
            return
        }
        val store: PendingInviteStore = shellViewModel.pendingInviteStore
        // Check and mark happen together under store.lock, so two callers cannot both route the
        // same code.
        val shouldRoute = synchronized(store.lock) {
            // A code that no longer matches readValid, or was already routed, is ignored.
            if (store.readValid() == code && store.routedCode != code) {
                store.routedCode = code
                true
            } else {
                false
            }
        }
        if (shouldRoute) {
            // Navigates outside the lock.
            actions.openFriends("add")
        }
    }
}

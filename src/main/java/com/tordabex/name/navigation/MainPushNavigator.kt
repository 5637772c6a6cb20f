package com.tordabex.name.navigation

import android.content.Context

import com.tordabex.name.deeplink.PushTarget
import com.tordabex.name.refresh.AppTab

class MainPushNavigator(
    val actions: MainNavActions,
    private val context: Context,
) {
    fun openTab(tab: AppTab) {
        actions.selectTab(tab)
        val route = TabRoutes.startRoute(tab)
        // Pops back to the tab's start route and keeps it; this returns false when that route is
        // not on the back stack.
        val popped = actions.navController.popBackStack(route, inclusive = false)
        if (!popped) {
            actions.selectTab(tab)
        }
    }
}

/**
 * Opens the screen that a push, link or inbox item names: a tab, the friends hub on its section,
 * the inventory in the profile tab, or one event (whose source is "push").
 */
internal fun navigate(target: PushTarget, navigator: MainPushNavigator) {
    when (target) {
        // The home tab also carries the update banner, so "update" lands there.
        PushTarget.Home, PushTarget.Update -> navigator.openTab(AppTab.HOME)
        PushTarget.Quests -> navigator.openTab(AppTab.QUESTS)
        PushTarget.Achievements -> navigator.openTab(AppTab.ACHIEVEMENTS)
        PushTarget.Inventory -> navigator.actions.openInTab(AppTab.PROFILE, Screen.Inventory.createRoute())
        is PushTarget.Friends -> navigator.actions.openFriends(target.friendsSection)
        is PushTarget.Event -> navigator.actions.navigate(
            withQuery("event_detail/" + encodeRouteArg(target.eventId), "source" to "push", "joined" to null),
        )
    }
}

package com.tordabex.name.navigation

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import com.tordabex.name.refresh.AppTab

/**
 * Navigation helpers for the tabbed main screen.
 *
 * - [selectTab] switches tabs, popping up to the graph's start destination with state
 *   saved and restored.
 * - [openFriends] opens the friends tab, optionally on a given (encoded) section.
 * - [openInTab] selects a tab and then navigates to the given route.
 */
class MainNavActions(val navController: NavHostController) {

    /**
     * launchSingleTop stops a second copy from stacking when the route is already on top.
     */
    fun navigate(route: String) = navController.navigate(route) { launchSingleTop = true }

    fun selectTab(tab: AppTab) {
        val route = TabRoutes.graphRoute(tab)
        navController.navigate(route) {
            // Popping to the start destination keeps one tab's stack at a time. saveState and
            // restoreState let each tab resume where it was left.
            popUpTo(navController.graph.findStartDestination().id) { saveState = true }
            launchSingleTop = true
            restoreState = true
        }
    }

    fun openFriends(section: String?) {
        selectTab(AppTab.FRIENDS)
        // Drop any stale `friends?section={section}` back stack entry.
        navController.popBackStack(route = "friends?section={section}", inclusive = false)
        // A null or blank section opens the plain friends route. Any other section is encoded
        // before it goes into the query.
        val target = if (section.isNullOrBlank()) "friends"
        else "friends?section=${encodeRouteArg(section)}"
        navigate(target)
    }

    fun openInTab(tab: AppTab, route: String) {
        // The tab is selected first so the route is pushed onto that tab's stack.
        selectTab(tab)
        navigate(route)
    }

    fun back() {
        navController.popBackStack()
    }
}

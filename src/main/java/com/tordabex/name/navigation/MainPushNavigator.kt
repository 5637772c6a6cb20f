package com.tordabex.name.navigation

import android.content.Context

import com.tordabex.name.refresh.AppTab

class MainPushNavigator(
    private val actions: MainNavActions,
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

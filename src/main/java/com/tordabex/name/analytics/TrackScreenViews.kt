package com.tordabex.name.analytics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.navigation.NavController
import androidx.navigation.NavHostController

/** Logs a "screen_view" event for each destination of the root graph, under its full route. */
@Composable
fun TrackScreenViews(navController: NavHostController) {
    TrackDestinations(navController) { route ->
        // Here the full route, query part included, becomes screen_name.
        route
    }
}

/** Logs a "screen_view" event for each destination of a tab graph; the route's query part is dropped. */
@Composable
fun TrackTabScreenViews(navController: NavHostController) {
    TrackDestinations(navController) { route ->
        // "home?tab=2" becomes "home"; a route with no '?' is kept whole.
        route.substringBefore('?')
    }
}

@Composable
private fun TrackDestinations(navController: NavHostController, screenName: (String) -> String) {
    DisposableEffect(navController) {
        val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
            val route = destination.route
            // A destination without a route logs nothing.
            if (route != null) {
                // With no delegate set, the event is dropped.
                val delegate: ServerAnalyticsLogger? = Analytics.delegate
                delegate?.logEvent(mapOf(Pair("screen_name", screenName(route))), "screen_view")
            }
        }
        // The listener is added when the effect starts and removed when it leaves composition.
        navController.addOnDestinationChangedListener(listener)
        onDispose { navController.removeOnDestinationChangedListener(listener) }
    }
}

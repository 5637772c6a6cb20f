/*
 * Sends a "screen_view" event with one "screen_name" entry through Analytics.delegate whenever the
 * destination changes. Variant 0 reports the full route, and any other variant keeps only the text
 * before the first '?'. Nothing is logged when the destination has no route or the delegate is
 * null.
 */
package com.tordabex.name.analytics

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.tordabex.name.navigation.TabRoutes

// Logs a "screen_view" event for each destination; the tab variant drops the route's query part.
class TrackScreenViewsKtExternalSyntheticLambda2(i: Int) : NavController.OnDestinationChangedListener {
    @JvmField
    val `$r8$classId`: Int = i

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        when (`$r8$classId`) {
            0 -> {
                val route = destination.route
                if (route != null) {
                    val delegate: ServerAnalyticsLogger? = Analytics.delegate
                    // logEvent takes the parameter map first and the event name second.
                    delegate?.logEvent(mapOf(Pair("screen_name", route)), "screen_view")
                }
            }
            else -> {
                val route = destination.route
                if (route != null) {
                    val tabs: List<*> = TabRoutes.TABS
                    // For example, "tab/home?id=3" becomes "tab/home", and a route without '?' is
                    // kept whole.
                    val s = route.substringBefore('?')
                    val delegate: ServerAnalyticsLogger? = Analytics.delegate
                    delegate?.logEvent(mapOf(Pair("screen_name", s)), "screen_view")
                }
            }
        }
    }
}

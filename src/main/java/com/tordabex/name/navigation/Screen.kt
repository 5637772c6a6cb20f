package com.tordabex.name.navigation

import android.net.Uri

// 📍 Screen routes for the internal navigation graph
sealed class Screen(val route: String) {

    object Inventory : Screen("inventory") {
        const val TAB_ARG = "tab"
        const val COLLECTION_ARG = "collection"

        fun createRoute(
            tab: String? = null,
        ): String = withQuery(
            route,
            TAB_ARG to tab,
            COLLECTION_ARG to null,
        )
    }
}

// Appends the non-null parameters to the route as an encoded query string.
internal fun withQuery(base: String, vararg params: Pair<String, String?>): String {
    val query = params
        .filter { it.second != null }
        .joinToString("&") { (key, value) -> key + "=" + encodeRouteArg(value!!) }
    // With no params the route stays bare: createRoute() returns "inventory".
    return if (query.isEmpty()) base else "$base?$query"
}

// Percent-encodes a value for a route path segment or query value, so "a/b c" stays one argument.
internal fun encodeRouteArg(value: String): String = Uri.encode(value)

/*
 * Routes home-screen taps through one two-argument callback whose argument types depend on
 * classId. Each branch casts its two arguments, builds a route path with encodeRouteArg, attaches
 * query pairs with withQuery and passes the result to actions.navigate. Callers must pass
 * arguments that match the branch their classId selects.
 */
package com.tordabex.name.screens.home

import com.tordabex.name.domain.model.HistoryRange
import com.tordabex.name.navigation.MainNavActions
import com.tordabex.name.navigation.encodeRouteArg
import com.tordabex.name.navigation.withQuery

// Shared navigation callback; classId picks the target: 0 = event detail, 1 = activity history, else = activity screen.
class HomeNavigationLambda(private val actions: MainNavActions,  val  classId :Int) :Function2<Any?, Any?, Any?> {

    override operator fun invoke(p1: Any?, p2: Any?): Any?  {
        when (classId){
            0-> {
                // These are unchecked casts, so passing the wrong argument types for this classId
                // throws ClassCastException.
                val eventId = p1 as String
                val joined = p2 as Boolean

                // A false joined flag becomes null rather than the string "false".
                val joinedValue = if (joined) "true" else null

                val route = "event_detail/" + encodeRouteArg(eventId)

                actions.navigate(
                    withQuery(
                        base = route,
                        "source" to "home_banner",
                        "joined" to joinedValue
                    )
                )
            }
            1 ->{
                val logicalType = p1 as String?
                val range = p2 as HistoryRange
                // A null logical type falls back to "ALL", while null range bounds stay null as
                // query values.
                val type = logicalType ?: "ALL"
                val from = range.from?.toString()
                val to = range.to?.toString()
                actions.navigate(
                    withQuery(
                        base = "activity_history_type/" + encodeRouteArg(type),
                        "from" to from,
                        "to" to to
                    )
                )
            }
            else->{
                val types = p1 as String?
                val questId = p2 as String?

                actions.navigate(
                    withQuery(
                        "playhealth_activity",
                        "types" to types,
                        "questId" to questId
                    )
                )
            }
        }
        // Function2 requires a return value, so Unit is returned.
        return Unit
    }
}

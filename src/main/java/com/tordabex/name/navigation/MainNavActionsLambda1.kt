/*
 * Turns one argument into a navigation step on a MainNavActions, with the integer id picking the
 * step. Id 0 configures a NavOptionsBuilder the same way selectTab does. Most other ids take a
 * String id, encode it into a detail route and navigate single-top. Ids 2 and 14 first switch tab
 * through openInTab. Any unmatched id, including 3 and 4, opens the story journal route.
 */
package com.tordabex.name.navigation

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import com.tordabex.name.refresh.AppTab

/** Navigation callbacks bound to [actions], selected by [classId]. */
class MainNavActionsLambda1(private val actions: MainNavActions, private val classId: Int) : (Any) -> Unit {
    override fun invoke(arg: Any) {
        when (classId) {
            0 -> {
                // The cast throws ClassCastException if the argument is not a builder; every case
                // likewise requires its own argument type.
                val builder = arg as NavOptionsBuilder
                // Pops to the start destination with state saved, so restoreState can bring a
                // tab's stack back.
                builder.popUpTo(actions.navController.graph.findStartDestination().id) { saveState = true }
                builder.launchSingleTop = true
                builder.restoreState = true
            }
            // Ids 1, 8, 9, 10, 15 and 17 all lead to this same item detail route.
            1 -> { val itemId = arg as String; actions.navigate("item_detail/${encodeRouteArg(itemId)}") }
            // Switches to the profile tab before pushing the inventory route built from the
            // argument.
            2 -> { val tab = arg as String; actions.openInTab(AppTab.PROFILE, Screen.Inventory.createRoute(tab)) }
            // 3 and 4, the home and friends graphs, are homeGraph and friendsGraph in MainNavGraph.kt.
            5 -> { val userId = arg as String; actions.navigate("friend_profile/${encodeRouteArg(userId)}") }
            6 -> { val id = arg as String; actions.navigate("playhealth_activity_detail/${encodeRouteArg(id)}") }
            7 -> { val questId = arg as String; actions.navigate("playhealth_quest_detail/${encodeRouteArg(questId)}") }
            8 -> { val itemId = arg as String; actions.navigate("item_detail/${encodeRouteArg(itemId)}") }
            9 -> { val itemId = arg as String; actions.navigate("item_detail/${encodeRouteArg(itemId)}") }
            10 -> { val itemId = arg as String; actions.navigate("item_detail/${encodeRouteArg(itemId)}") }
            11 -> { val id = arg as String; actions.navigate("playhealth_activity_detail/${encodeRouteArg(id)}") }
            12 -> { val id = arg as String; actions.navigate("playhealth_activity_detail/${encodeRouteArg(id)}") }
            13 -> { val questId = arg as String; actions.navigate("playhealth_quest_detail/${encodeRouteArg(questId)}") }
            // Unlike the else branch, this selects the quests tab before opening the same story
            // journal route.
            14 -> { val chapterId = arg as String; actions.openInTab(AppTab.QUESTS, "story_journal/${encodeRouteArg(chapterId)}") }
            15 -> { val itemId = arg as String; actions.navigate("item_detail/${encodeRouteArg(itemId)}") }
            16 -> { val questId = arg as String; actions.navigate("playhealth_quest_detail/${encodeRouteArg(questId)}") }
            17 -> { val itemId = arg as String; actions.navigate("item_detail/${encodeRouteArg(itemId)}") }
            18 -> {
                val eventId = arg as String
                // Adds a quests source to the event route, with joined passed as null.
                actions.navigate(
                    withQuery(
                        "event_detail/${encodeRouteArg(eventId)}",
                        "source" to "quests",
                        "joined" to null,
                    )
                )
            }
            else -> { val chapterId = arg as String; actions.navigate("story_journal/${encodeRouteArg(chapterId)}") }
        }
    }
}

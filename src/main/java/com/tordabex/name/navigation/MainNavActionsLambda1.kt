package com.tordabex.name.navigation

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.tordabex.name.refresh.AppTab
import com.google.crypto.tink.shaded.protobuf.Utf8

/** Navigation callbacks bound to [actions], selected by [classId]. */
class MainNavActionsLambda1(private val actions: MainNavActions, private val classId: Int) : kotlin.jvm.functions.Function1<Any, Unit> {
    /**
     * The type of arg depends on classId. A mismatched argument makes the cast throw
     * ClassCastException.
     */
    override fun invoke(arg: Any) {
        when (classId) {
            // Applies the same options as MainNavActions.selectTab to a builder the caller
            // supplies.
            0 -> {
                val builder = arg as NavOptionsBuilder
                builder.popUpTo(actions.navController.graph.findStartDestination().id) { saveState = true }
                builder.launchSingleTop = true
                builder.restoreState = true
            }
            // The id is encoded before it is placed in the route path.
            1 -> { val itemId = arg as String; actions.navigate("item_detail/${Utf8.SafeProcessor.encodeRouteArg(itemId)}") }
            // Inventory always opens inside the profile tab, not on the current stack.
            2 -> { val tab = arg as String; actions.openInTab(AppTab.PROFILE, Screen.Inventory.createRoute(tab)) }
            3 -> {
                val builder = arg as NavGraphBuilder
                // Both screens receive actions, so their own navigation goes through the same
                // controller.
                builder.composable("playhealth_dashboard") { PlayHealthDashboardRoute(actions) }
                builder.composable("notifications") { NotificationsRoute(actions) }
            }
            // Because section is a nullable string, a plain friends route also matches here with
            // section null.
            4 -> {
                val builder = arg as NavGraphBuilder
                builder.composable(
                    "friends?section={section}",
                    arguments = listOf(navArgument("section") {
                        type = NavType.StringType
                        nullable = true
                    }),
                ) { FriendsRoute(actions, it) }
                builder.composable("friends_blocked") { BlockedFriendsRoute(actions) }
            }
            5 -> { val userId = arg as String; actions.navigate("friend_profile/${Utf8.SafeProcessor.encodeRouteArg(userId)}") }
            6 -> { val id = arg as String; actions.navigate("playhealth_activity_detail/${Utf8.SafeProcessor.encodeRouteArg(id)}") }
            7 -> { val questId = arg as String; actions.navigate("playhealth_quest_detail/${Utf8.SafeProcessor.encodeRouteArg(questId)}") }
            8 -> { val itemId = arg as String; actions.navigate("item_detail/${Utf8.SafeProcessor.encodeRouteArg(itemId)}") }
            9 -> { val itemId = arg as String; actions.navigate("item_detail/${Utf8.SafeProcessor.encodeRouteArg(itemId)}") }
            10 -> { val itemId = arg as String; actions.navigate("item_detail/${Utf8.SafeProcessor.encodeRouteArg(itemId)}") }
            11 -> { val id = arg as String; actions.navigate("playhealth_activity_detail/${Utf8.SafeProcessor.encodeRouteArg(id)}") }
            12 -> { val id = arg as String; actions.navigate("playhealth_activity_detail/${Utf8.SafeProcessor.encodeRouteArg(id)}") }
            13 -> { val questId = arg as String; actions.navigate("playhealth_quest_detail/${Utf8.SafeProcessor.encodeRouteArg(questId)}") }
            // Unlike the else branch, this opens the journal inside the quests tab.
            14 -> { val chapterId = arg as String; actions.openInTab(AppTab.QUESTS, "story_journal/${Utf8.SafeProcessor.encodeRouteArg(chapterId)}") }
            15 -> { val itemId = arg as String; actions.navigate("item_detail/${Utf8.SafeProcessor.encodeRouteArg(itemId)}") }
            16 -> { val questId = arg as String; actions.navigate("playhealth_quest_detail/${Utf8.SafeProcessor.encodeRouteArg(questId)}") }
            17 -> { val itemId = arg as String; actions.navigate("item_detail/${Utf8.SafeProcessor.encodeRouteArg(itemId)}") }
            // The query marks quests as the source and passes joined as null for withQuery to
            // handle.
            18 -> {
                val eventId = arg as String
                actions.navigate(
                    Utf8.SafeProcessor.withQuery(
                        "event_detail/${Utf8.SafeProcessor.encodeRouteArg(eventId)}",
                        "source" to "quests",
                        "joined" to null,
                    )
                )
            }
            else -> { val chapterId = arg as String; actions.navigate("story_journal/${Utf8.SafeProcessor.encodeRouteArg(chapterId)}") }
        }
    }
}

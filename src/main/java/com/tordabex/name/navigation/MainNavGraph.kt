/*
 * Describes the main shell's navigation graph. MainNavGraph only returns a builder lambda, and
 * nothing is registered until a NavHost applies it. mainGraph declares five nested tab graphs,
 * each with a start destination and a tab route. It then declares detail routes at the top level,
 * outside any tab graph. Two shared argument builders set how path and query placeholders are
 * typed. The settings route alone receives onLogout.
 */
package com.tordabex.name.navigation

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.tordabex.name.images.HostedImageContent
import com.tordabex.name.screens.MainViewModel
import com.tordabex.name.screens.history.QuestHistoryScreen
import com.tordabex.name.screens.settings.AboutScreen
import com.tordabex.name.screens.settings.PrivacySettingsScreen
import com.tordabex.name.sync.ActivitySyncRunnerLambda
import com.tordabex.name.ui.settings.NotificationSettingsScreen

/**
 * Builds the main shell's graph: the five tab graphs, then the routes that every tab opens on its
 * own stack.
 */
fun MainNavGraph(
    actions: MainNavActions,
    sharedMainViewModel: MainViewModel,
    shellViewModel: MainShellViewModel,
    onLogout: () -> Unit,
): NavGraphBuilder.() -> Unit = { mainGraph(actions, sharedMainViewModel, onLogout) }

// Each brace placeholder in a route must have a navArgument of the same name. Path segments are
// required strings; query parameters may be left out, so they are nullable.
private val PathArg: NavArgumentBuilder.() -> Unit = { type = NavType.StringType }
/**
 * A query argument that is left out resolves to null; for example, "friends" alone gives section
 * null.
 */
private val QueryArg: NavArgumentBuilder.() -> Unit = { type = NavType.StringType; nullable = true; defaultValue = null }

private fun NavGraphBuilder.mainGraph(actions: MainNavActions, model: MainViewModel, onLogout: () -> Unit) {
    // Declared as navigation(startDestination, route): opening "tab_home" shows
    // "playhealth_dashboard", which homeGraph registers.
    navigation("playhealth_dashboard", "tab_home") { homeGraph(actions) }
    // Unlike the other tabs, the quests graph's destinations come from the builder object passed
    // in, not from a local function.
    navigation(
        "playhealth_quests",
        "tab_quests",
        builder = ActivitySyncRunnerLambda(model, 3, actions)
    )
    // The start destination is a pattern with an optional query, so opening "tab_friends" gives
    // the friends screen a null section.
    navigation("friends?section={section}", "tab_friends") { friendsGraph(actions) }
    navigation("playhealth_achievements", "tab_achievements") { achievementsGraph() }
    // Its start destination "profile" matches the first composable registered in profileGraph.
    navigation("profile", "tab_profile") { profileGraph(actions, model, onLogout) }
    composable(
        "playhealth_quest_detail/{questId}",
        arguments = listOf(navArgument("questId", PathArg)),
    ) { MainNavGraphRouteContent(model, actions, MainNavGraphRouteContent.QUEST_DETAIL)(this, it) }
    // joined is a non-null Boolean with a default. Example: "event_detail/e1" resolves to source
    // null and joined false.
    composable(
        "event_detail/{eventId}?source={source}&joined={joined}",
        arguments = listOf(
            navArgument("eventId", PathArg),
            navArgument("source", QueryArg),
            navArgument("joined") { type = NavType.BoolType; defaultValue = false },
        ),
    ) { MainNavGraphRouteContent(model, actions, MainNavGraphRouteContent.EVENT_DETAIL)(this, it) }
    // Registered at the top level, not inside a tab graph, like the other detail routes here.
    composable("item_detail/{itemId}", arguments = listOf(navArgument("itemId", PathArg))) { ItemDetailRoute(actions) }
    composable(
        "playhealth_activity_detail/{activityId}",
        arguments = listOf(navArgument("activityId", PathArg)),
    ) { ActivityDetailRoute(actions) }
    composable("friend_profile/{userId}", arguments = listOf(navArgument("userId", PathArg))) { FriendProfileRoute(actions) }
    // Both query arguments are optional, so a bare "playhealth_activity" matches, with types and
    // questId both null.
    composable(
        "playhealth_activity?types={types}&questId={questId}",
        arguments = listOf(navArgument("types", QueryArg), navArgument("questId", QueryArg)),
    ) { PlayHealthActivityScreenWrapper(onBack = actions::back) }
}

private fun NavGraphBuilder.homeGraph(actions: MainNavActions) {
    composable("playhealth_dashboard") { PlayHealthDashboardRoute(actions) }
    composable("notifications") { NotificationsRoute(actions) }
}

private fun NavGraphBuilder.friendsGraph(actions: MainNavActions) {
    // This route must equal the start destination given to tab_friends above, or the tab has
    // nothing to open.
    composable("friends?section={section}", arguments = listOf(navArgument("section", QueryArg))) { FriendsRoute(actions, it) }
    composable("friends_blocked") { BlockedFriendsRoute(actions) }
}

private fun NavGraphBuilder.achievementsGraph() {
    composable("playhealth_achievements") { AchievementsRoute() }
}

/** The destinations of the nested "profile" graph. */
private fun NavGraphBuilder.profileGraph(actions: MainNavActions, model: MainViewModel, onLogout: () -> Unit) {
    // This route must stay equal to the start destination given when the root graph declares
    // the "profile" graph.
    composable("profile") { ProfileRoute(actions) }
    // The argument names come from Screen.Inventory constants and must match the {tab} and
    // {collection} placeholders.
    composable(
        "inventory?tab={tab}&collection={collection}",
        arguments = listOf(navArgument(Screen.Inventory.TAB_ARG, QueryArg), navArgument(Screen.Inventory.COLLECTION_ARG, QueryArg)),
    ) { InventoryRoute(actions) }
    composable("playhealth_activity_history") { HistoryRoute(actions) }
    // type is a required path segment; from and to may be left out and then read as null.
    composable(
        "activity_history_type/{type}?from={from}&to={to}",
        arguments = listOf(navArgument("type", PathArg), navArgument("from", QueryArg), navArgument("to", QueryArg)),
    ) { HistoryListRoute(actions) }
    composable("quest_history") {
        QuestHistoryScreen(hiltViewModel(), onBack = actions::back, onOpenJournal = { MainNavActionsLambda1(actions, 14).invoke(it) })
    }
    // Settings is the only destination in this graph that gets onLogout.
    composable("playhealth_settings") { HostedImageContent(model, actions, onLogout, 2)(this, it) }
    // Optional focus; "playhealth_profile_edit" alone resolves with focus null.
    composable("playhealth_profile_edit?focus={focus}", arguments = listOf(navArgument("focus", QueryArg))) { ProfileEditRoute(actions) }
    composable("class_select?source={source}", arguments = listOf(navArgument("source", QueryArg))) { ClassSelectRoute(actions) }
    composable("privacy_settings") { PrivacySettingsScreen(onBack = actions::back) }
    composable("friends_privacy") { FriendsPrivacyRoute(actions) }
    composable("notification_settings") { NotificationSettingsScreen(onBack = actions::back) }
    composable("about") { AboutScreen(onBack = actions::back) }
    // Receives the shared main view model, which this route passes on to the stats wrapper.
    composable("playhealth_character_stats") { CharacterStatsRoute(actions, model) }
}

/*
 * Route entries for the profile area: each hands a screen a Hilt view model plus callbacks built
 * from MainNavActions. ProfileRoute builds its ProfileNavigator once for each actions instance.
 * The edit and class-select routes pass a remembered message callback built from the current
 * context.
 */
package com.tordabex.name.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.tordabex.name.screens.classes.ClassSelectScreen
import com.tordabex.name.screens.history.ActivityDetailScreen
import com.tordabex.name.screens.history.HistoryListScreen
import com.tordabex.name.screens.history.HistoryScreen
import com.tordabex.name.screens.home.HomeNavigationLambda
import com.tordabex.name.screens.profile.ProfileEditScreen
import com.tordabex.name.screens.profile.ProfileNavigator
import com.tordabex.name.screens.profile.ProfileScreen

/** The profile tab's start destination `profile`; its links open through [actions]. */
@Composable
fun ProfileRoute(actions: MainNavActions) {
    // Keyed on actions, so ProfileScreen gets the same navigator on every recomposition, and a new
    // one only when a different actions instance arrives.
    val navigator = remember(actions) {
        // open(id) returns a callback that builds the helper only when clicked; the trailing Unit
        // fixes the callback's result type whatever invoke returns.
        val open = { id: Int -> { BottomNavigationLambda7(actions, id).invoke(); Unit } }
        // Destinations that take an argument (quest, item, activity) go through
        // MainNavActionsLambda1 and pass the argument through, while the rest go through open.
        ProfileNavigator(
            openSettings = open(6),
            openEquip = open(10),
            openClassSelect = open(11),
            openAchievements = open(12),
            openQuests = open(13),
            openQuest = { MainNavActionsLambda1(actions, 7).invoke(it) },
            openInventory = open(14),
            openItem = { MainNavActionsLambda1(actions, 8).invoke(it) },
            openHistory = open(7),
            openQuestHistory = open(8),
            openActivity = { MainNavActionsLambda1(actions, 11).invoke(it) },
            openProfileEdit = open(15),
        )
    }
    // hiltViewModel() scopes the view model to the current back stack entry, so returning to this
    // destination reuses it.
    ProfileScreen(hiltViewModel(), navigator)
}

/** `playhealth_activity_history`: a type or a day opens its list, a workout its detail. */
@Composable
fun HistoryRoute(actions: MainNavActions) {
    // Each callback builds its helper at call time, so nothing here is remembered across
    // recompositions.
    HistoryScreen(
        hiltViewModel(),
        onBack = actions::back,
        onOpenList = { type, range -> HomeNavigationLambda(actions, 1).invoke(type, range) },
        onOpenActivity = { MainNavActionsLambda1(actions, 12).invoke(it) },
        onOpenQuestHistory = { BottomNavigationLambda7(actions, 23).invoke() },
    )
}

/** `activity_history_type/{type}?from={from}&to={to}`; the view model reads the three arguments. */
@Composable
fun HistoryListRoute(actions: MainNavActions) {
    HistoryListScreen(hiltViewModel(), onBack = actions::back, onOpenActivity = { MainNavActionsLambda1(actions, 6).invoke(it) })
}

/** `playhealth_activity_detail/{activityId}`; the view model reads activityId. */
@Composable
fun ActivityDetailRoute(actions: MainNavActions) {
    ActivityDetailScreen(hiltViewModel(), onBack = actions::back)
}

/** `playhealth_profile_edit?focus={focus}`: once done, the form closes with its message. */
@Composable
fun ProfileEditRoute(actions: MainNavActions) {
    // The context is read during composition because onDone is built here and needs it.
    val context = LocalContext.current
    // remember keyed on context and actions rebuilds onDone only when either one changes.
    ProfileEditScreen(
        hiltViewModel(),
        onBack = actions::back,
        onDone = remember(context, actions) { MainNavMessageLambda(context, actions, 0) },
        onChangeClass = { BottomNavigationLambda7(actions, 16).invoke() },
    )
}

/** `class_select?source={source}`: the view model reads the source; once done, it closes with its message. */
@Composable
fun ClassSelectRoute(actions: MainNavActions) {
    // The context is read for the same reason as in ProfileEditRoute: onDone is built from it.
    val context = LocalContext.current
    ClassSelectScreen(
        onBack = actions::back,
        onDone = remember(context, actions) { MainNavMessageLambda(context, actions, 1) },
        viewModel = hiltViewModel(),
    )
}

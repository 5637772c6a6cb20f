package com.tordabex.name.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.tordabex.name.screens.home.HomeNavigationLambda
import com.tordabex.name.screens.home.HomeNavigator
import com.tordabex.name.screens.home.HomeScreen
import com.tordabex.name.screens.home.HomeViewModel
import com.tordabex.name.screens.notifications.InboxScreen
import com.tordabex.name.screens.notifications.InboxViewModel

/**
 * The home tab's start destination: the dashboard, whose navigation goes through [actions]
 * (events from the banner, quests and the journal in the quests tab, items, the profile tab, the
 * inbox).
 */
@Composable
fun PlayHealthDashboardRoute(actions: MainNavActions) {
    val viewModel: HomeViewModel = hiltViewModel()
    val navigator = remember(actions) {
        val openQuest = MainNavActionsLambda1(actions, 7)
        val openJournal = MainNavActionsLambda1(actions, 14)
        val openItem = MainNavActionsLambda1(actions, 1)
        HomeNavigator(
            HomeNavigationLambda(actions, 0),
            { id: String -> openQuest(id) },
            BottomNavigationLambda7(actions, 24),
            { id: String -> openJournal(id) },
            BottomNavigationLambda7(actions, 25),
            { id: String -> openItem(id) },
            BottomNavigationLambda7(actions, 26),
        )
    }
    HomeScreen(viewModel, navigator)
}

/** The inbox, opened from the home bell; a row's target opens through the push navigator. */
@Composable
fun NotificationsRoute(actions: MainNavActions) {
    val context = LocalContext.current
    val viewModel: InboxViewModel = hiltViewModel()
    InboxScreen(
        viewModel = viewModel,
        onBack = { BottomNavigationLambda7(actions, 1).invoke() },
        onNavigate = { BottomNavigationLambda7(actions, 17).invoke() },
        pushNavigator = remember(actions, context) { MainPushNavigator(actions, context) },
    )
}

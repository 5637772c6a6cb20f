package com.tordabex.name.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

import com.tordabex.name.analytics.Analytics
import com.tordabex.name.analytics.TrackTabScreenViews
import com.tordabex.name.notifications.rememberNotificationPermissionRequester
import com.tordabex.name.refresh.AppTab
import com.tordabex.name.rewards.RewardOverlayHost
import com.tordabex.name.rewards.RewardOverlayViewModel
import com.tordabex.name.screens.MainViewModel
import com.tordabex.name.screens.update.UpdateGateViewModel
import com.tordabex.name.screens.update.UpdateRequiredOverlay
import com.tordabex.name.screens.update.UpdateRequiredSheetHost
import com.tordabex.name.ui.navigation.PlayHealthBottomNavBar
import com.tordabex.name.ui.navigation.PlayHealthCentralFAB
import com.tordabex.name.ui.theme.PlayHealthColors

/**
 * The signed-in user's shell (route main_app_screen): the notices and the tab graph above the
 * bottom bar with its central button, the reward overlays over them and a required update's gate
 * over everything. [navController] is the root graph's: logging out leaves the shell through it.
 */
@Composable
fun MainAppWithBottomNav(navController: NavHostController, updateGateViewModel: UpdateGateViewModel) {
    val tabNavController = rememberNavController()
    val actions = remember(tabNavController) { MainNavActions(tabNavController) }
    val shellViewModel: MainShellViewModel = hiltViewModel()
    val sharedMainViewModel: MainViewModel = hiltViewModel()
    val rewardViewModel: RewardOverlayViewModel = hiltViewModel()
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    TrackTabScreenViews(tabNavController)

    val entry by tabNavController.currentBackStackEntryAsState()
    val currentRoute = entry?.destination?.route.orEmpty()
    // The tab graph is ready once its start destination is on the back stack.
    val graphReady = entry != null
    // A tab's own route selects the tab; a shared route keeps the tab it was opened from.
    val lastTab = remember { mutableStateOf(AppTab.HOME) }
    val selectedTab = TabRoutes.tabByKey[TabRoutes.key(currentRoute)] ?: lastTab.value
    SideEffect {
        // An equal tab is not written back, so staying on a tab leaves the state untouched.
        if (lastTab.value != selectedTab) {
            lastTab.value = selectedTab
        }
    }
    LaunchedEffect(selectedTab) { MainTabRefresh(shellViewModel, selectedTab).refresh() }

    val pendingInvite = shellViewModel.pendingInvite.collectAsState()
    val inviteReceipts by shellViewModel.inviteReceipts.collectAsState()
    LaunchedEffect(pendingInvite.value, inviteReceipts, graphReady) {
        MainAppInviteRouting(graphReady, shellViewModel, actions, pendingInvite).routeInvite()
    }
    val pendingPushTarget = shellViewModel.pendingPushTarget.collectAsState()
    val pushNavigator = remember(actions, context) { MainPushNavigator(actions, context) }
    LaunchedEffect(pendingPushTarget.value, graphReady) {
        MainAppPushRouting(graphReady, shellViewModel, pendingPushTarget, pushNavigator).routePush()
    }
    val permissionRequester = rememberNotificationPermissionRequester()
    LaunchedEffect(permissionRequester) {
        MainAppPermissionPrompt(permissionRequester, lifecycleOwner, rewardViewModel).askPermission()
    }

    val onLogout: () -> Unit = remember(navController) { BottomNavigationLambda3(navController, 0) }
    val badges by shellViewModel.badges.collectAsState()
    val routeKey = TabRoutes.key(currentRoute)
    // The central button shows on the tabs' start screens and on the quest and event details.
    val fabShown = routeKey in TabRoutes.rootKeys || routeKey in FabPolicy.extraKeys

    Box(Modifier.fillMaxSize()) {
        Scaffold(
            containerColor = PlayHealthColors.DarkBackground,
            bottomBar = { PlayHealthBottomNavBar(selectedTab, badges, onTabClick = actions::selectTab) },
            // Centred above the bar; the screens keep FabContentPadding free under it.
            floatingActionButton = {
                if (fabShown) {
                    PlayHealthCentralFAB {
                        // Nothing is logged when no delegate is set. Navigation below still happens.
                        Analytics.delegate?.logEvent(mapOf("from" to currentRoute.substringBefore('?')), "ph_fab_open")
                        // Both query parameters are passed as null.
                        actions.navigate(withQuery("playhealth_activity", Pair("types", null), Pair("questId", null)))
                    }
                }
            },
            floatingActionButtonPosition = FabPosition.Center,
        ) { paddingValues ->
            MainAppWithBottomNavContent(
                currentRoute = currentRoute,
                updateGateViewModel = updateGateViewModel,
                shellViewModel = shellViewModel,
                navController = tabNavController,
                actions = actions,
                sharedMainViewModel = sharedMainViewModel,
                onLogout = onLogout,
                paddingValues = paddingValues,
            )
        }
        RewardOverlayHost(
            "Пропустить все",
            onOpenItem = { MainNavActionsLambda1(actions, 1).invoke(it) },
            onOpenInventory = { MainNavActionsLambda1(actions, 2).invoke(it) },
            onOpenProfile = { BottomNavigationLambda7(actions, 0).invoke() },
            viewModel = rewardViewModel,
        )
        // A required update: the sheet that a screen asks for, and the gate over everything.
        UpdateRequiredSheetHost(updateGateViewModel)
        UpdateRequiredOverlay(updateGateViewModel)
    }
}

// Content of the main shell: notices above the tab navigation host.
@Composable
private fun MainAppWithBottomNavContent(
    currentRoute: String,
    updateGateViewModel: UpdateGateViewModel,
    shellViewModel: MainShellViewModel,
    navController: NavHostController,
    actions: MainNavActions,
    sharedMainViewModel: MainViewModel,
    onLogout: () -> Unit,
    paddingValues: PaddingValues,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Placed before the host, so the notices sit at the top and keep their own height.
        ShellNotices(
            currentRoute = currentRoute,
            updateGateViewModel = updateGateViewModel,
            shellViewModel = shellViewModel
        )
        // Keyed on these inputs, so the same graph builder is reused across recompositions and
        // rebuilt only when one of them changes.
        val graph = remember(actions, sharedMainViewModel, shellViewModel, onLogout) {
            MainNavGraph(
                actions = actions,
                sharedMainViewModel = sharedMainViewModel,
                shellViewModel = shellViewModel,
                onLogout = onLogout
            )
        }
        // weight(1f) gives the host the height left over after the notices; the builder must
        // declare "tab_home" for it to serve as the start destination.
        NavHost(
            navController = navController,
            startDestination = "tab_home",
            modifier = Modifier.weight(1f),
            builder = graph
        )
    }
}

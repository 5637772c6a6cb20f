package com.tordabex.name.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

import com.tordabex.name.screens.MainViewModel
import com.tordabex.name.screens.update.UpdateGateViewModel

// Content of the main shell: notices above the tab navigation host.
private class MainAppWithBottomNavContent(
    private val currentRoute: String,
    private val updateGateViewModel: UpdateGateViewModel,
    private val shellViewModel: MainShellViewModel,
    private val navController: NavHostController,
    private val actions: MainNavActions,
    private val sharedMainViewModel: MainViewModel,
    private val onLogout: () -> Unit
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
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
}

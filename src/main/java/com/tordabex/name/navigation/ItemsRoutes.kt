package com.tordabex.name.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.tordabex.name.screens.achievements.AchievementsScreen
import com.tordabex.name.screens.achievements.AchievementsViewModel
import com.tordabex.name.screens.inventory.InventoryScreen
import com.tordabex.name.screens.inventory.InventoryViewModel
import com.tordabex.name.screens.inventory.ItemDetailScreen
import com.tordabex.name.screens.inventory.ItemDetailViewModel

/**
 * The achievements tab's destination `playhealth_achievements`, which the tab's graph builder
 * registers (the content of `ComposableSingletons$MainNavGraphKt.lambda_1`).
 */
@Composable
fun AchievementsRoute() {
    val viewModel: AchievementsViewModel = hiltViewModel()
    AchievementsScreen(viewModel)
}

/**
 * `inventory?tab={tab}&collection={collection}` in the profile graph; the view model reads both
 * arguments from its saved state. An item opens its detail screen.
 */
@Composable
fun InventoryRoute(actions: MainNavActions) {
    val viewModel: InventoryViewModel = hiltViewModel()
    InventoryScreen(viewModel, onBack = actions::back, onOpenItem = { MainNavActionsLambda1(actions, 1).invoke(it) })
}

/** `item_detail/{itemId}`; the view model reads itemId from its saved state. */
@Composable
fun ItemDetailRoute(actions: MainNavActions) {
    val viewModel: ItemDetailViewModel = hiltViewModel()
    ItemDetailScreen(viewModel, onBack = actions::back)
}

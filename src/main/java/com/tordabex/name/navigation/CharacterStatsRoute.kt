/*
 * Shows the hero stats screen: it gets a Hilt view model, starts a load effect keyed to that view
 * model, and passes Back and the shared main view model to the wrapper.
 */
package com.tordabex.name.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import com.tordabex.name.screens.MainViewModel
import com.tordabex.name.screens.stats.CharacterStatsViewModel
import com.tordabex.name.screens.stats.PlayHealthCharacterStatsWrapper

/** Route playhealth_character_stats: the hero's stats, loaded from the server on entry. */
@Composable
fun CharacterStatsRoute(actions: MainNavActions, mainViewModel: MainViewModel) {
    val viewModel =
        hiltViewModel<CharacterStatsViewModel>()
    LaunchedEffect(viewModel, block = CharacterStatsLoadLambda(viewModel))
    PlayHealthCharacterStatsWrapper(actions::back, mainViewModel, viewModel)
}

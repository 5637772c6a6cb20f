package com.tordabex.name.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry

import com.tordabex.name.screens.MainViewModel
import com.tordabex.name.screens.events.EventDetailScreen
import com.tordabex.name.screens.events.EventDetailViewModel
import com.tordabex.name.screens.quests.QuestDetailScreen
import com.tordabex.name.screens.quests.QuestDetailViewModel
import com.tordabex.name.screens.quests.QuestsScreen
import com.tordabex.name.screens.quests.QuestsViewModel
import com.tordabex.name.screens.quests.rememberQuestNavigator
import com.tordabex.name.screens.stats.CharacterStatsViewModel
import com.tordabex.name.screens.stats.PlayHealthCharacterStatsWrapper

/**
 * Content of one destination of the main navigation graph, chosen by [destination].
 */
class MainNavGraphContent(
    private val mainViewModel: MainViewModel,
    private val actions: MainNavActions,
    private val destination: Int,
) {
    /**
     * Defaults the destination to CHARACTER_STATS when none is given.
     */
    constructor(actions: MainNavActions, mainViewModel: MainViewModel) :
        this(mainViewModel, actions, CHARACTER_STATS)

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Any value other than the three detail and list constants, CHARACTER_STATS included,
        // falls through to the stats branch.
        when (destination) {
            QUEST_DETAIL -> {
                val user by mainViewModel.user.collectAsState()
                val viewModel = hiltViewModel<QuestDetailViewModel>()
                // The avatar is null until the user is known, or when there is no user.
                QuestDetailScreen(viewModel, rememberQuestNavigator(actions), user?.avatar)
            }
            EVENT_DETAIL -> {
                val user by mainViewModel.user.collectAsState()
                val viewModel = hiltViewModel<EventDetailViewModel>()
                EventDetailScreen(viewModel, rememberQuestNavigator(actions), user?.avatar)
            }
            QUESTS -> {
                val user by mainViewModel.user.collectAsState()
                val viewModel = hiltViewModel<QuestsViewModel>()
                QuestsScreen(viewModel, rememberQuestNavigator(actions), user?.avatar)
            }
            else -> {
                val viewModel =
                    hiltViewModel<CharacterStatsViewModel>()
                // Keyed on the view model, so the effect starts once per instance rather than on
                // every recomposition, and is cancelled when this content leaves composition.
                LaunchedEffect(viewModel) { CharacterStatsEffect(viewModel) }
                PlayHealthCharacterStatsWrapper(actions::back, mainViewModel, viewModel)
            }
        }
    }

    companion object {
        const val QUEST_DETAIL = 0
        const val EVENT_DETAIL = 1
        const val QUESTS = 2
        const val CHARACTER_STATS = 3
    }
}

/*
 * Renders one of three quest-related screens, chosen by an integer code fixed when the object is
 * built. The graph builder creates an instance with the shell's MainViewModel, the nav actions and
 * a companion code, then invokes it inside the destination. Each branch collects the current user
 * from the shared view model, gets its own screen view model through Hilt, and passes the user's
 * avatar with a navigator remembered from the actions.
 */
package com.tordabex.name.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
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

/**
 * Content of one destination of the main navigation graph that reads the shell's
 * [MainViewModel], chosen by [destination]. The character stats route is [CharacterStatsRoute].
 */
class MainNavGraphRouteContent(
    private val mainViewModel: MainViewModel,
    private val actions: MainNavActions,
    private val destination: Int,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Any code other than QUEST_DETAIL or EVENT_DETAIL falls to the quests list, so both 2 and
        // 7 show QuestsScreen.
        when (destination) {
            QUEST_DETAIL -> {
                // collectAsState recomposes this branch whenever the user flow emits, so the
                // avatar passed below stays current.
                val user by mainViewModel.user.collectAsState()
                // hiltViewModel with no arguments scopes the view model to the current back stack
                // entry, so each entry gets its own instance.
                val viewModel = hiltViewModel<QuestDetailViewModel>()
                // The avatar is null until the user is known, or when there is no user.
                QuestDetailScreen(viewModel, rememberQuestNavigator(actions), user?.avatar)
            }
            EVENT_DETAIL -> {
                val user by mainViewModel.user.collectAsState()
                val viewModel = hiltViewModel<EventDetailViewModel>()
                EventDetailScreen(viewModel, rememberQuestNavigator(actions), user?.avatar)
            }
            else -> {
                val user by mainViewModel.user.collectAsState()
                val viewModel = hiltViewModel<QuestsViewModel>()
                QuestsScreen(viewModel, rememberQuestNavigator(actions), user?.avatar)
            }
        }
    }

    /**
     * These codes are read only by the when above. QUESTS has no branch of its own and reaches the
     * quests list through else.
     */
    companion object {
        const val QUEST_DETAIL = 0
        const val EVENT_DETAIL = 1
        const val QUESTS = 2
    }
}

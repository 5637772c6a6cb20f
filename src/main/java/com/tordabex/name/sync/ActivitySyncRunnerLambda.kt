package com.tordabex.name.sync

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.tordabex.name.navigation.MainNavActions
import com.tordabex.name.navigation.MainNavGraphRouteContent
import com.tordabex.name.screens.MainViewModel
import com.tordabex.name.screens.quests.StoryJournalScreen
import com.tordabex.name.screens.quests.StoryJournalViewModel
import com.tordabex.name.screens.quests.rememberQuestNavigator

/**
 * Builder of a nested graph of the main shell, selected by [classId]. The tree holds one: 3 fills
 * the "tab_quests" graph with the quest log (its start, "playhealth_quests") and a chapter's
 * journal ("story_journal/{chapterId}").
 */
class ActivitySyncRunnerLambda(
    private val model: MainViewModel,
    private val classId: Int,
    private val actions: MainNavActions,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        // The quest log reads the avatar from the shell's MainViewModel, so it goes through the
        // graph's content class like the quest and event details.
        builder.composable("playhealth_quests") { entry ->
            MainNavGraphRouteContent(model, actions, MainNavGraphRouteContent.QUESTS)(this, entry)
        }
        builder.composable(
            "story_journal/{chapterId}",
            arguments = listOf(navArgument("chapterId") { type = NavType.StringType }),
        ) {
            val viewModel: StoryJournalViewModel = hiltViewModel()
            StoryJournalScreen(viewModel = viewModel, questNavigator = rememberQuestNavigator(actions))
        }
    }
}

package com.tordabex.name.screens.quests

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.tordabex.name.config.AppLinks
import com.tordabex.name.navigation.BottomNavigationLambda7
import com.tordabex.name.navigation.MainNavActions
import com.tordabex.name.navigation.MainNavActionsLambda1
import com.tordabex.name.screens.home.HomeNavigationLambda

/**
 * The quest screens' navigation over the main graph: quests, events, items and the journal open on
 * the current tab's stack; profile edit, the class picker and the history open in the profile tab,
 * achievements on their tab; the store link opens outside the app.
 */
@Composable
fun rememberQuestNavigator(actions: MainNavActions): QuestNavigator {
    val context = LocalContext.current
    return remember(actions, context) {
        val achievements = QuestNavigatorCallback(actions, 0)
        val history = QuestNavigatorCallback(actions, 1)
        QuestNavigator(
            openQuest = { MainNavActionsLambda1(actions, 7).invoke(it) },
            openRecord = { types, questId -> HomeNavigationLambda(actions, 2).invoke(types, questId) },
            openProfileEdit = { BottomNavigationLambda7(actions, 28).invoke() },
            openClassPicker = { BottomNavigationLambda7(actions, 29).invoke() },
            openAchievements = { achievements.invoke() },
            openEvent = { MainNavActionsLambda1(actions, 18).invoke(it) },
            openStore = { url -> AppLinks.openUrl(context, url) },
            openJournal = { MainNavActionsLambda1(actions, 19).invoke(it) },
            openHistory = { history.invoke() },
            openItem = { MainNavActionsLambda1(actions, 8).invoke(it) },
            back = actions::back,
        )
    }
}

/*
 * Replays either HomeBannerCard or FriendsScreen with the arguments captured at construction. Each
 * constructor fixes classId (0 for the banner, 1 for the friends screen) and stores its six
 * arguments in subject through fifth. invoke casts them back for the chosen branch. The flags
 * argument is ignored, and replay uses the stored changed mask with its lowest bit set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens.home

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.tordabex.name.navigation.MainNavActionsLambda1
import com.tordabex.name.screens.social.AddFriendViewModel
import com.tordabex.name.screens.social.FeedViewModel
import com.tordabex.name.screens.social.FriendsNavigator
import com.tordabex.name.screens.social.FriendsViewModel
import com.tordabex.name.viewmodels.social.LeaderboardViewModel
import kotlin.ResultKt

/** Recomposition restart lambda; [classId] selects which composable is invoked again. */
class HomeComponentsLambda17 : Function2<Any?, Any?, Any?> {
    val classId: Int
    val subject: Any?
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    val changed: Int

    /**
     * classId 0 keeps field order equal to parameter order, with modifier in fourth and onDismiss
     * in fifth.
     */
    constructor(
        uiState: HomeBannerUi,
        onPrimaryClick: Function0<*>,
        onSecondaryClick: Function0<*>,
        actions: MainNavActionsLambda1,
        modifier: Modifier,
        onDismiss: Function0<*>,
        changed: Int
    ) {
        this.classId = 0
        this.subject = uiState
        this.first = onPrimaryClick
        this.second = onSecondaryClick
        this.third = actions
        this.fourth = modifier
        this.fifth = onDismiss
        this.changed = changed
    }

    /**
     * Field placement does not follow parameter order: the leaderboard view model goes into fifth,
     * the tab into third and the navigator into fourth. invoke reads them back with the same
     * mapping, so changing one side requires changing the other.
     */
    constructor(
        friendsViewModel: FriendsViewModel,
        feedViewModel: FeedViewModel,
        addFriendViewModel: AddFriendViewModel,
        leaderboardViewModel: LeaderboardViewModel,
        tab: String,
        navigator: FriendsNavigator,
        changed: Int
    ) {
        this.classId = 1
        this.subject = friendsViewModel
        this.first = feedViewModel
        this.second = addFriendViewModel
        this.fifth = leaderboardViewModel
        this.third = tab
        this.fourth = navigator
        this.changed = changed
    }

    override fun invoke(composer: Any?, flags: Any?): Any? {
        when (classId) {
            0 -> {
                val impl = composer as ComposerImpl
                val updateChangedFlags = updateChangedFlags(changed or 1)
                val lambda = third as MainNavActionsLambda1
                val modifier = fourth as Modifier
                val function = fifth as Function0<*>
                HomeComponentsKt.HomeBannerCard(subject as HomeBannerUi, first as Function0<*>, second as Function0<*>, lambda, modifier, function, impl, updateChangedFlags)
                return Unit
            }
            else -> {
                val impl = composer as ComposerImpl
                val updateChangedFlags = updateChangedFlags(changed or 1)
                ResultKt.FriendsScreen(subject as FriendsViewModel, first as FeedViewModel, second as AddFriendViewModel, fifth as LeaderboardViewModel, third as String, fourth as FriendsNavigator, impl, updateChangedFlags)
                return Unit
            }
        }
    }
}

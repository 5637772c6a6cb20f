package com.tordabex.name.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.tordabex.name.screens.social.FriendProfileScreen
import com.tordabex.name.screens.social.FriendsBlockedScreen
import com.tordabex.name.screens.social.FriendsNavigator
import com.tordabex.name.screens.social.FriendsPrivacyScreen
import com.tordabex.name.screens.social.FriendsScreen

/**
 * The friends tab's start destination (friends?section={section}): profiles open on the current
 * stack, my own profile and friends privacy in the profile tab, the blocked list here.
 */
@Composable
fun FriendsRoute(actions: MainNavActions, entry: NavBackStackEntry) {
    val navigator = remember(actions) {
        FriendsNavigator(
            openProfile = { MainNavActionsLambda1(actions, 5).invoke(it) },
            openOwnProfile = { BottomNavigationLambda7(actions, 0).invoke() },
            openBlocked = { BottomNavigationLambda7(actions, 4).invoke() },
            openPrivacy = { BottomNavigationLambda7(actions, 5).invoke() },
        )
    }
    // initialSocialSectionId is null when the entry has no "section" argument.
    FriendsScreen(hiltViewModel(), hiltViewModel(), hiltViewModel(), hiltViewModel(), entry.arguments?.getString("section"), navigator)
}

/** The blocked list (friends_blocked). */
@Composable
fun BlockedFriendsRoute(actions: MainNavActions) {
    FriendsBlockedScreen(hiltViewModel(), onBack = actions::back)
}

/** A friend's profile (friend_profile/{userId}); removing or blocking the friend goes back. */
@Composable
fun FriendProfileRoute(actions: MainNavActions) {
    FriendProfileScreen(hiltViewModel(), onBack = actions::back)
}

/** Friends privacy (friends_privacy, in the profile tab); the blocked list opens in the friends tab. */
@Composable
fun FriendsPrivacyRoute(actions: MainNavActions) {
    FriendsPrivacyScreen(hiltViewModel(), onBack = actions::back, onOpenBlocked = { BottomNavigationLambda7(actions, 22).invoke() })
}

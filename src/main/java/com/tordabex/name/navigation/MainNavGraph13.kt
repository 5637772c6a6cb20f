/*
 * Registers the main app's destinations on a Compose navigation graph, one composable per route
 * taken from Screen. Each destination gets its ViewModel from hiltViewModel, which scopes it to
 * that back stack entry. It then hands the screen callbacks that turn user actions into calls on
 * the shared MainNavActions. Moves go through navigateToScreen with a Screen value, navigateToTab
 * with a route string, or back, while two callbacks instead launch Android activities from the
 * composition's Context. Routes with a path argument are registered under a *Route pattern and
 * reached through the matching Screen value built with the id.
 */
package com.tordabex.name.navigation

import android.content.Intent
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.tordabex.name.screens.classes.ClassSelectScreen
import com.tordabex.name.screens.classes.ClassSelectViewModel
import com.tordabex.name.screens.history.ActivityDetailScreen
import com.tordabex.name.screens.history.ActivityDetailViewModel
import com.tordabex.name.screens.history.HistoryListScreen
import com.tordabex.name.screens.history.HistoryListViewModel
import com.tordabex.name.screens.history.HistoryScreen
import com.tordabex.name.screens.history.HistoryViewModel
import com.tordabex.name.screens.history.QuestHistoryScreen
import com.tordabex.name.screens.history.QuestHistoryViewModel
import com.tordabex.name.screens.home.HomeNavigator
import com.tordabex.name.screens.home.HomeScreen
import com.tordabex.name.screens.home.HomeViewModel
import com.tordabex.name.screens.inventory.InventoryScreen
import com.tordabex.name.screens.inventory.InventoryViewModel
import com.tordabex.name.screens.inventory.ItemDetailScreen
import com.tordabex.name.screens.inventory.ItemDetailViewModel
import com.tordabex.name.screens.notifications.InboxScreen
import com.tordabex.name.screens.notifications.InboxViewModel
import com.tordabex.name.screens.profile.ProfileEditScreen
import com.tordabex.name.screens.profile.ProfileEditViewModel
import com.tordabex.name.screens.profile.ProfileNavigator
import com.tordabex.name.screens.profile.ProfileScreen
import com.tordabex.name.screens.profile.ProfileTabViewModel
import com.tordabex.name.screens.quests.StoryJournalScreen
import com.tordabex.name.screens.quests.StoryJournalViewModel
import com.tordabex.name.screens.quests.rememberQuestNavigator
import com.tordabex.name.screens.social.AddFriendViewModel
import com.tordabex.name.screens.social.FeedViewModel
import com.tordabex.name.screens.social.FriendProfileScreen
import com.tordabex.name.screens.social.FriendProfileViewModel
import com.tordabex.name.screens.social.FriendsBlockedScreen
import com.tordabex.name.screens.social.FriendsBlockedViewModel
import com.tordabex.name.screens.social.FriendsNavigator
import com.tordabex.name.screens.social.FriendsPrivacyScreen
import com.tordabex.name.screens.social.FriendsPrivacyViewModel
import com.tordabex.name.screens.social.FriendsScreen
import com.tordabex.name.screens.social.FriendsViewModel
import com.tordabex.name.viewmodels.social.LeaderboardViewModel

/**
 * Being an extension on NavGraphBuilder, it runs inside a NavHost builder block. Every callback
 * below captures the same actions, so all destinations navigate through one MainNavActions
 * instance.
 */
internal fun NavGraphBuilder.mainNavGraph(
    actions: MainNavActions,
) {
    composable(Screen.Home.route) {
        val viewModel: HomeViewModel = hiltViewModel()
        // Keying remember on actions keeps one HomeNavigator across recompositions and builds a
        // new one only when a different actions instance arrives.
        val navigator = remember(actions) {
            // Extra callback arguments are dropped with _, and only the id reaches the target
            // route. For example, onFriendProfile(id, _) opens Screen.FriendProfile(id).
            HomeNavigator(
                onFriendProfile = { id, _ -> actions.navigateToScreen(Screen.FriendProfile(id)) },
                onEditProfile = { _ -> actions.navigateToScreen(Screen.ProfileEdit) },
                onFriends = { actions.navigateToScreen(Screen.Friends) },
                onBattle = { id -> actions.navigateToScreen(Screen.BattleArena(id)) },
                onBattleHistory = { actions.navigateToScreen(Screen.BattleHistory) },
                onQuests = { _ -> actions.navigateToScreen(Screen.Quests) },
                onInventory = { actions.navigateToScreen(Screen.Inventory) },
            )
        }
        HomeScreen(viewModel = viewModel, navigator = navigator)
    }

    composable(Screen.History.route) {
        val viewModel: HistoryViewModel = hiltViewModel()
        // Both arguments of onInboxClick are ignored, so every inbox click opens the same Inbox
        // screen. The argument to onGoalsClick is also ignored.
        HistoryScreen(
            viewModel = viewModel,
            onBack = actions::back,
            onInboxClick = { _, _ -> actions.navigateToScreen(Screen.Inbox) },
            onGoalsClick = { _ -> actions.navigateToScreen(Screen.Quests) },
            onFriendsClick = { actions.navigateToScreen(Screen.Friends) },
        )
    }

    composable(Screen.QuestHistory.route) {
        val viewModel: QuestHistoryViewModel = hiltViewModel()
        // The activity id is embedded in the Screen.ActivityDetail value and fills the activityId
        // argument declared at the ActivityDetailRoute registration.
        QuestHistoryScreen(
            viewModel = viewModel,
            onBack = actions::back,
            onOpenActivityDetail = { activityId ->
                actions.navigateToScreen(Screen.ActivityDetail(activityId))
            },
        )
    }

    // Wired like QuestHistory, but with a different list screen and ViewModel feeding the same
    // detail destination.
    composable(Screen.HistoryList.route) {
        val viewModel: HistoryListViewModel = hiltViewModel()
        HistoryListScreen(
            viewModel = viewModel,
            onBack = actions::back,
            onOpenActivityDetail = { activityId ->
                actions.navigateToScreen(Screen.ActivityDetail(activityId))
            },
        )
    }

    // This is registered under the route pattern rather than a concrete id. navArgument declares
    // activityId as a string, so the entry holds that path segment as a String.
    composable(
        Screen.ActivityDetailRoute.route,
        arguments = listOf(
            navArgument("activityId") {
                type = NavType.StringType
            },
        ),
    ) {
        // The id is not passed to the screen. hiltViewModel ties the ViewModel to this entry,
        // whose arguments, including activityId, back the ViewModel's SavedStateHandle.
        val viewModel: ActivityDetailViewModel = hiltViewModel()
        ActivityDetailScreen(
            viewModel = viewModel,
            onBack = actions::back,
        )
    }

    // Mirrors the activity detail route: inventoryItemId is a string argument, reached through
    // Screen.ItemDetail(itemId) from the Inventory destination.
    composable(
        Screen.ItemDetailRoute.route,
        arguments = listOf(
            navArgument("inventoryItemId") {
                type = NavType.StringType
            },
        ),
    ) {
        val viewModel: ItemDetailViewModel = hiltViewModel()
        ItemDetailScreen(
            viewModel = viewModel,
            onBack = actions::back,
        )
    }

    composable(Screen.Inventory.route) {
        val viewModel: InventoryViewModel = hiltViewModel()
        InventoryScreen(
            viewModel = viewModel,
            onBack = actions::back,
            onOpenItemDetail = { itemId -> actions.navigateToScreen(Screen.ItemDetail(itemId)) },
        )
    }

    // LocalContext is read during composition because MainPushNavigator takes a Context. Its
    // remember is keyed on both actions and context, so it is rebuilt only when either changes.
    // onNavigate ignores what was tapped and always opens NotificationSettings.
    composable(Screen.Inbox.route) {
        val context = LocalContext.current
        val viewModel: InboxViewModel = hiltViewModel()
        InboxScreen(
            viewModel = viewModel,
            onBack = actions::back,
            onNavigate = { actions.navigateToScreen(Screen.NotificationSettings) },
            pushNavigator = remember(actions, context) { MainPushNavigator(actions, context) },
        )
    }

    // Quest navigation is delegated to rememberQuestNavigator, which receives the same
    // MainNavActions used by every other destination.
    composable(Screen.Quests.route) {
        val viewModel: StoryJournalViewModel = hiltViewModel()
        StoryJournalScreen(
            viewModel = viewModel,
            questNavigator = rememberQuestNavigator(actions),
        )
    }

    // No ViewModel is resolved here. The wrapper gets back and a route to Quests, plus a no-op
    // lambda and null passed by position.
    composable(Screen.DailyMissions.route) {
        PlayHealthActivityScreenWrapper(
            onBack = actions::back,
            onNavigate = { actions.navigateToScreen(Screen.Quests) },
            {},
            null,
        )
    }

    // Unlike the Home navigator, ProfileNavigator is built without remember, so each recomposition
    // of this destination creates a new instance.
    composable(Screen.Profile.route) {
        val viewModel: ProfileTabViewModel = hiltViewModel()
        // Settings targets go through navigateToTab with a raw route string. History,
        // FriendsBlocked, PrestigePanel, Store and Inventory go through navigateToScreen with a
        // Screen value. onLogout ignores its argument and routes to the Profile tab itself.
        val navigator = ProfileNavigator(
            onNotificationSettings = { actions.navigateToTab(Screen.NotificationSettings.route) },
            onPrivacySettings = { actions.navigateToTab(Screen.PrivacySettings.route) },
            onAchievements = { actions.navigateToTab(Screen.Achievements.route) },
            onChangeLanguage = { actions.navigateToTab(Screen.ChangeLanguage.route) },
            onAbout = { actions.navigateToTab(Screen.About.route) },
            onLogout = { _ -> actions.navigateToTab(Screen.Profile.route) },
            onChangeClass = { actions.navigateToTab(Screen.ChangeClass.route) },
            onHistory = { _ -> actions.navigateToScreen(Screen.History) },
            onFriendsBlocked = { actions.navigateToScreen(Screen.FriendsBlocked) },
            onPrestige = { actions.navigateToScreen(Screen.PrestigePanel) },
            onStore = { _ -> actions.navigateToScreen(Screen.Store) },
            onInventory = { actions.navigateToScreen(Screen.Inventory) },
        )
        ProfileScreen(
            viewModel = viewModel,
            navigator = navigator,
        )
    }
    // Saving goes to the Profile tab through navigateToTab rather than popping with back. Sticker
    // management leaves the nav graph by starting AvatarStickerEditorActivity with an explicit
    // Intent built from the composition's Context.
    composable(Screen.ProfileEdit.route) {
        val context = LocalContext.current
        val viewModel: ProfileEditViewModel = hiltViewModel()
        ProfileEditScreen(
            viewModel = viewModel,
            onBack = actions::back,
            onSaved = { actions.navigateToTab(Screen.Profile.route) },
            onManageAvatarStickers = { _ ->
                context.startActivity(Intent(context, AvatarStickerEditorActivity::class.java))
            },
        )
    }
    // Choosing a class does not move within this graph. Instead it starts the Intent returned by
    // MephistoConfig.launchHomeIntent for this Context.
    composable(Screen.ChangeClass.route) {
        val context = LocalContext.current
        val viewModel: ClassSelectViewModel = hiltViewModel()
        ClassSelectScreen(
            viewModel = viewModel,
            onBack = actions::back,
            onClassSelected = {
                context.startActivity(MephistoConfig.launchHomeIntent(context))
            },
        )
    }
    // The second argument is a positional null. Friend privacy is opened through navigateToTab
    // with the FriendsPrivacy route string.
    composable(Screen.PrivacySettings.route) {
        PrivacySettingsScreen(
            onBack = actions::back,
            null,
            onOpenFriendsPrivacy = { actions.navigateToTab(Screen.FriendsPrivacy.route) },
        )
    }
    // FriendsPrivacy is reached from PrivacySettings through navigateToTab and from the Friends
    // navigator through navigateToScreen.
    composable(Screen.FriendsPrivacy.route) {
        val viewModel: FriendsPrivacyViewModel = hiltViewModel()
        FriendsPrivacyScreen(
            viewModel = viewModel,
            onBack = actions::back,
            onOpenBlocked = { actions.navigateToScreen(Screen.FriendsBlocked) },
        )
    }
    // Both settings leaf screens only receive a back callback, and NotificationSettings also takes
    // a positional null.
    composable(Screen.NotificationSettings.route) { NotificationSettingsScreen(onBack = actions::back, null) }
    composable(Screen.About.route) { AboutScreen(onBack = actions::back) }

    // The optional section argument is read straight from the entry's Bundle. getString returns
    // null when there are no arguments or no section key, and that null is passed on as
    // initialSocialSectionId.
    composable(Screen.Friends.route) { entry ->
        val friendsViewModel: FriendsViewModel = hiltViewModel()
        // All four ViewModels are resolved against this same back stack entry, so they live
        // exactly as long as the Friends destination stays on the stack.
        val feedViewModel: FeedViewModel = hiltViewModel()
        val addFriendViewModel: AddFriendViewModel = hiltViewModel()
        val leaderboardViewModel: LeaderboardViewModel = hiltViewModel()
        FriendsScreen(
            viewModel = friendsViewModel,
            feedViewModel = feedViewModel,
            addFriendViewModel = addFriendViewModel,
            leaderboardViewModel = leaderboardViewModel,
            initialSocialSectionId = entry.arguments?.getString("section"),
            navigator = FriendsNavigator(
                onOpenFriendProfile = { username -> actions.navigateToScreen(Screen.FriendProfile(username)) },
                onLeaderboard = { actions.navigateToScreen(Screen.Leaderboard) },
                onFriendsBlocked = { actions.navigateToScreen(Screen.FriendsBlocked) },
                onFriendsPrivacy = { actions.navigateToScreen(Screen.FriendsPrivacy) },
            ),
        )
    }

    // The username path argument is a string. Home fills it with Screen.FriendProfile(id) and
    // Friends with Screen.FriendProfile(username), both landing on this one destination.
    composable(
        Screen.FriendProfileRoute.route,
        arguments = listOf(
            navArgument("username") {
                type = NavType.StringType
            },
        ),
    ) {
        // The screen receives only the ViewModel and back. The username is available to the
        // ViewModel through this entry's SavedStateHandle.
        val viewModel: FriendProfileViewModel = hiltViewModel()
        FriendProfileScreen(
            viewModel = viewModel,
            onBack = actions::back,
        )
    }

    // FriendsBlocked is reached from Profile, FriendsPrivacy and the Friends navigator, all
    // through navigateToScreen. Leaving it only calls back.
    composable(Screen.FriendsBlocked.route) {
        val viewModel: FriendsBlockedViewModel = hiltViewModel()
        FriendsBlockedScreen(
            viewModel = viewModel,
            onBack = actions::back,
        )
    }
}

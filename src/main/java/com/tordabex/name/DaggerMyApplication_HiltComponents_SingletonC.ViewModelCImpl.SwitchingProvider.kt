/*
 * Builds a new view model for an integer id, so one Provider class can serve all 37 view models
 * listed here. Each instance holds the singleton component, the view-model component and a fixed
 * id. A call to get() branches on that id, fetches each dependency from a provider field on
 * singletonCImpl, reads savedStateHandle from viewModelCImpl where it is needed, and calls the
 * view model's constructor. SubmitActivityUseCase and ClaimQuestRewardUseCase are constructed
 * inline instead of being fetched, and an id outside 0..36 ends in an AssertionError.
 */
package com.tordabex.name

import com.tordabex.name.auth.AuthViewModel
import com.tordabex.name.domain.usecase.activity.SubmitActivityUseCase
import com.tordabex.name.domain.usecase.quest.ClaimQuestRewardUseCase
import com.tordabex.name.navigation.MainShellViewModel
import com.tordabex.name.navigation.NavigationViewModel
import com.tordabex.name.navigation.SettingsWrapperViewModel
import com.tordabex.name.rewards.RewardOverlayViewModel
import com.tordabex.name.screens.MainViewModel
import com.tordabex.name.screens.achievements.AchievementsViewModel
import com.tordabex.name.screens.activity.RecordActivityViewModel
import com.tordabex.name.screens.classes.ClassSelectViewModel
import com.tordabex.name.screens.events.EventDetailViewModel
import com.tordabex.name.screens.history.ActivityDetailViewModel
import com.tordabex.name.screens.history.HistoryListViewModel
import com.tordabex.name.screens.history.HistoryViewModel
import com.tordabex.name.screens.history.QuestHistoryViewModel
import com.tordabex.name.screens.home.HomeViewModel
import com.tordabex.name.screens.inventory.InventoryViewModel
import com.tordabex.name.screens.inventory.ItemDetailViewModel
import com.tordabex.name.screens.notifications.InboxViewModel
import com.tordabex.name.screens.onboarding.OnboardingViewModel
import com.tordabex.name.screens.profile.ProfileEditViewModel
import com.tordabex.name.screens.profile.ProfileTabViewModel
import com.tordabex.name.screens.profilesetup.ProfileSetupViewModel
import com.tordabex.name.screens.quests.QuestDetailViewModel
import com.tordabex.name.screens.quests.QuestsViewModel
import com.tordabex.name.screens.quests.StoryJournalViewModel
import com.tordabex.name.screens.social.AddFriendViewModel
import com.tordabex.name.screens.social.FeedViewModel
import com.tordabex.name.screens.social.FriendProfileViewModel
import com.tordabex.name.screens.social.FriendsBlockedViewModel
import com.tordabex.name.screens.social.FriendsPrivacyViewModel
import com.tordabex.name.screens.social.FriendsViewModel
import com.tordabex.name.screens.stats.CharacterStatsViewModel
import com.tordabex.name.screens.update.UpdateGateViewModel
import com.tordabex.name.viewmodels.LegalDocumentViewModel
import com.tordabex.name.viewmodels.SettingsViewModel
import com.tordabex.name.viewmodels.quest.QuestViewModel
import com.tordabex.name.viewmodels.social.LeaderboardViewModel

import dagger.internal.Provider

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory

/**
 * The id is set once in the constructor, so a given instance always yields the same view model
 * class. Nothing ties id to T at compile time, so whoever creates the instance must pair each id
 * with its matching type.
 */
class `DaggerMyApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`<T> (
      @JvmField val singletonCImpl: `DaggerMyApplication_HiltComponents_SingletonC$SingletonCImpl`,
      @JvmField val viewModelCImpl: DaggerMyApplication_HiltComponents_SingletonC.ViewModelCImpl,
      @JvmField val id: Int
) : Provider<T> {
    /**
     * The cast to T has no effect at runtime because of erasure. If id and T do not match, the
     * ClassCastException appears where the caller uses the result, not inside get().
     */
    @Suppress("UNCHECKED_CAST")
    override fun `get`(): T {
      // A when with no subject tests its conditions from top to bottom, and since every id here is
      // distinct, at most one branch matches. Each call builds a new object and asks its providers
      // again, so whether a dependency is shared between view models is decided by that provider,
      // not by this method.
      return when {
        // For example, get() with id 0 asks achievementRepositoryProvider once and returns a new
        // AchievementsViewModel wrapping that repository.
        id == 0 -> AchievementsViewModel(singletonCImpl.achievementRepositoryProvider.get()) as
            T
        // savedStateHandle comes from viewModelCImpl rather than singletonCImpl. It is used by ids
        // 1, 5, 6, 8, 12, 16, 17, 24, 27, 31 and 35.
        id == 1 -> ActivityDetailViewModel(singletonCImpl.historyRepositoryProvider.get(),
            viewModelCImpl.savedStateHandle) as T
        id == 2 -> AddFriendViewModel(singletonCImpl.socialRepositoryProvider.get(),
            singletonCImpl.updateSheetControllerProvider.get()) as T
        id == 3 -> AuthViewModel(singletonCImpl.provideAuthRepositoryProvider.get(),
            singletonCImpl.providePublicApiServiceProvider.get()) as T
        id == 4 -> CharacterStatsViewModel(singletonCImpl.provideUserApiProvider.get()) as T
        id == 5 -> ClassSelectViewModel(singletonCImpl.profileRepositoryImplProvider.get(),
            viewModelCImpl.savedStateHandle) as T
        // Arguments are positional, so their order must follow each constructor's parameters. Here
        // savedStateHandle comes first, while in id 1 it comes second.
        id == 6 -> EventDetailViewModel(viewModelCImpl.savedStateHandle,
            singletonCImpl.eventRepositoryProvider.get(), singletonCImpl.questRepositoryImplProvider.get(),
            singletonCImpl.appUpdateGateProvider.get(),
            singletonCImpl.updateSheetControllerProvider.get()) as T
        id == 7 -> FeedViewModel(singletonCImpl.feedRepositoryProvider.get(),
            singletonCImpl.socialRepositoryProvider.get(),
            singletonCImpl.updateSheetControllerProvider.get()) as T
        id == 8 -> FriendProfileViewModel(viewModelCImpl.savedStateHandle,
            singletonCImpl.socialRepositoryProvider.get()) as T
        id == 9 -> FriendsBlockedViewModel(singletonCImpl.socialRepositoryProvider.get()) as T
        id == 10 -> FriendsPrivacyViewModel(singletonCImpl.socialRepositoryProvider.get()) as T
        // pendingInviteStoreProvider is also read by MainShellViewModel at id 20.
        id == 11 -> FriendsViewModel(singletonCImpl.socialRepositoryProvider.get(),
            singletonCImpl.pendingInviteStoreProvider.get(),
            singletonCImpl.updateSheetControllerProvider.get()) as T
        id == 12 -> HistoryListViewModel(singletonCImpl.historyRepositoryProvider.get(),
            viewModelCImpl.savedStateHandle) as T
        id == 13 -> HistoryViewModel(singletonCImpl.historyRepositoryProvider.get()) as T
        // appUpdateGateProvider and updateSheetControllerProvider are passed together here and in
        // ids 6, 27, 30 and 36.
        id == 14 -> HomeViewModel(singletonCImpl.homeRepositoryProvider.get(),
            singletonCImpl.eventRepositoryProvider.get(), singletonCImpl.appUpdateGateProvider.get(),
            singletonCImpl.updateSheetControllerProvider.get()) as T
        id == 15 -> InboxViewModel(singletonCImpl.inboxRepositoryProvider.get()) as T
        id == 16 -> InventoryViewModel(viewModelCImpl.savedStateHandle,
            singletonCImpl.inventoryRepositoryProvider.get(),
            singletonCImpl.updateSheetControllerProvider.get()) as T
        id == 17 -> ItemDetailViewModel(viewModelCImpl.savedStateHandle,
            singletonCImpl.inventoryRepositoryProvider.get(),
            singletonCImpl.updateSheetControllerProvider.get()) as T
        id == 18 -> LeaderboardViewModel(singletonCImpl.providePublicApiServiceProvider.get(),
            singletonCImpl.provideUserApiProvider.get(),
            singletonCImpl.sharedPrefsSettingsRepositoryProvider.get(),
            singletonCImpl.provideAuthRepositoryProvider.get()) as T
        id == 19 -> LegalDocumentViewModel(singletonCImpl.providePublicApiServiceProvider.get()) as
            T
        // All five providers are asked in argument order before MainShellViewModel's constructor
        // runs.
        id == 20 -> MainShellViewModel(singletonCImpl.defaultRefreshCoordinatorProvider.get(),
            singletonCImpl.pendingInviteStoreProvider.get(),
            singletonCImpl.pendingNavigationStoreProvider.get(),
            singletonCImpl.policyNoticeRepositoryProvider.get(),
            singletonCImpl.tabBadgeRepositoryProvider.get()) as T
        // A new SubmitActivityUseCase is built for each MainViewModel. It reaches the singleton
        // component through viewModelCImpl.singletonCImpl rather than the singletonCImpl field,
        // and id 31 builds it the same way.
        id == 21 -> MainViewModel(singletonCImpl.provideUserRepositoryProvider.get(),
            singletonCImpl.provideAuthRepositoryProvider.get(), SubmitActivityUseCase(viewModelCImpl.singletonCImpl.offlineFirstActivityRepositoryProvider.get()),
            singletonCImpl.provideProfileRepositoryProvider.get(),
            singletonCImpl.provideUserAchievementDaoProvider.get(),
            singletonCImpl.provideUserApiProvider.get(),
            singletonCImpl.achievementRepositoryProvider.get()) as T
        id == 22 -> NavigationViewModel(singletonCImpl.provideAuthRepositoryProvider.get(),
            singletonCImpl.provideAppPreferencesProvider.get(),
            singletonCImpl.policyNoticeStoreProvider.get()) as T
        id == 23 -> OnboardingViewModel(singletonCImpl.provideAppPreferencesProvider.get()) as T
        // Ids 5, 24, 25 and 26 read profileRepositoryImplProvider, while id 21 reads
        // provideProfileRepositoryProvider, which is a separate field.
        id == 24 -> ProfileEditViewModel(singletonCImpl.profileRepositoryImplProvider.get(),
            viewModelCImpl.savedStateHandle) as T
        id == 25 -> ProfileSetupViewModel(singletonCImpl.provideUserRepositoryProvider.get(),
            singletonCImpl.provideAuthRepositoryProvider.get(),
            singletonCImpl.provideUserApiProvider.get(),
            singletonCImpl.profileRepositoryImplProvider.get()) as T
        // ProfileTabViewModel asks five repository providers, one after another.
        id == 26 -> ProfileTabViewModel(singletonCImpl.profileRepositoryImplProvider.get(),
            singletonCImpl.inventoryRepositoryProvider.get(),
            singletonCImpl.achievementRepositoryProvider.get(),
            singletonCImpl.questRepositoryImplProvider.get(),
            singletonCImpl.historyRepositoryProvider.get()) as T
        id == 27 -> QuestDetailViewModel(viewModelCImpl.savedStateHandle,
            singletonCImpl.questRepositoryImplProvider.get(),
            singletonCImpl.appUpdateGateProvider.get(),
            singletonCImpl.updateSheetControllerProvider.get()) as T
        // Ids 28, 6, 26, 27, 30 and 32 read questRepositoryImplProvider. The next branch instead
        // reads provideQuestRepositoryProvider, and it asks that provider twice for the same
        // QuestViewModel.
        id == 28 -> QuestHistoryViewModel(singletonCImpl.questRepositoryImplProvider.get()) as T
        // Arguments are positional and evaluated left to right, so providers are asked in exactly
        // this order. A fresh ClaimQuestRewardUseCase is built for each QuestViewModel.
        id == 29 -> QuestViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            viewModelCImpl.singletonCImpl.provideQuestRepositoryProvider.get(),
            ClaimQuestRewardUseCase(viewModelCImpl.singletonCImpl.provideQuestApiProvider.get(),
            viewModelCImpl.singletonCImpl.provideQuestDaoProvider.get(), viewModelCImpl.singletonCImpl.userStateSynchronizerImplProvider.get(),
            viewModelCImpl.singletonCImpl.tokenManagerImplProvider.get()),
            singletonCImpl.provideAuthRepositoryProvider.get(),
            singletonCImpl.provideQuestRepositoryProvider.get(), singletonCImpl.serverAnalyticsLoggerProvider.get()) as
            T
        id == 30 -> QuestsViewModel(singletonCImpl.questRepositoryImplProvider.get(),
            singletonCImpl.storyRepositoryProvider.get(), singletonCImpl.appUpdateGateProvider.get(),
            singletonCImpl.updateSheetControllerProvider.get()) as T
        // Seven arguments are passed. savedStateHandle is first, and SubmitActivityUseCase is
        // built fresh here just as in id 21.
        id == 31 -> RecordActivityViewModel(viewModelCImpl.savedStateHandle,
            SubmitActivityUseCase(viewModelCImpl.singletonCImpl.offlineFirstActivityRepositoryProvider.get()),
            singletonCImpl.previewActivityUseCaseProvider.get(),
            singletonCImpl.provideActivityDaoProvider.get(),
            singletonCImpl.provideQuestDaoProvider.get(), singletonCImpl.authQuestsUserSourceProvider.get(),
            singletonCImpl.appUpdateGateProvider.get()) as T
        // RewardOverlayViewModel pairs the reward event bus with the achievement and quest
        // repositories.
        id == 32 -> RewardOverlayViewModel(singletonCImpl.rewardEventBusProvider.get(),
            singletonCImpl.achievementRepositoryProvider.get(),
            singletonCImpl.questRepositoryImplProvider.get()) as T
        // Ids 29 and 33 are the only branches that pass a Context, which is taken from
        // applicationContextModule through
        // ApplicationContextModule_ProvideContextFactory.provideContext.
        id == 33 -> SettingsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            singletonCImpl.sharedPrefsSettingsRepositoryProvider.get(),
            singletonCImpl.serverAnalyticsLoggerProvider.get(),
            singletonCImpl.provideAuthRepositoryProvider.get()) as T
        // provideActivityDaoProvider is also read by ids 31 and 36.
        id == 34 -> SettingsWrapperViewModel(singletonCImpl.provideAppPreferencesProvider.get(),
            singletonCImpl.provideAuthRepositoryProvider.get(),
            singletonCImpl.provideActivityDaoProvider.get()) as T
        id == 35 -> StoryJournalViewModel(viewModelCImpl.savedStateHandle,
            singletonCImpl.storyRepositoryProvider.get()) as T
        // Id 36 is the highest valid value. Any other id, such as -1 or 37, reaches else and
        // throws an AssertionError whose message is the id.
        id == 36 -> UpdateGateViewModel(singletonCImpl.appUpdateGateProvider.get(),
            singletonCImpl.updatePromptSessionProvider.get(),
            singletonCImpl.updateSheetControllerProvider.get(),
            singletonCImpl.provideAuthRepositoryProvider.get(),
            singletonCImpl.provideActivityDaoProvider.get()) as T
        else -> throw AssertionError(id)
      }
    }
  }

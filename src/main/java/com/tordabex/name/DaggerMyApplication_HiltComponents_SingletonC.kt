/*
 * Wires the app's screen view models into a dependency-injection graph and provides the entry
 * point that builds that graph. The Builder takes an ApplicationContextModule and builds the
 * singleton component SingletonCImpl. ViewModelCImpl takes that singleton component and a
 * SavedStateHandle, and creates one SwitchingProvider per view model, each tagged with an index
 * from 0 to 36. It then gives HiltViewModelFactory a map from view model class name to those
 * providers. Callers must go through builder(), then applicationContextModule(...), then build(),
 * and a ViewModelCImpl can only exist once a singleton component is available to pass in.
 */
package com.tordabex.name

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.tordabex.name.`DaggerMyApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` as SwitchingProvider
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap
import dagger.internal.MapBuilder
import javax.inject.Provider

/**
 * The outer class has no instance state; it serves only as a namespace for the nested component
 * and builder and for the static builder() factory.
 */
class DaggerMyApplication_HiltComponents_SingletonC {
  /**
   * One instance per view-model scope; the 37 provider fields below are created once per instance,
   * so repeated calls to getHiltViewModelMap reuse the same provider objects even though each call
   * builds a new map.
   */
  class ViewModelCImpl(
    val singletonCImpl: `DaggerMyApplication_HiltComponents_SingletonC$SingletonCImpl`,
    activityRetainedCImpl: `DaggerMyApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`,
    val savedStateHandle: SavedStateHandle,
  ) : ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    /**
     * Each provider gets the singleton component, this scope, and an integer index; the indices
     * run from 0 in the same order as the entries in getHiltViewModelMap, so a new view model
     * needs the next free index, a field here, and a matching map entry.
     */
    val achievementsViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 0)

    val activityDetailViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 1)

    val addFriendViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 2)

    val authViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 3)

    val characterStatsViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 4)

    val classSelectViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 5)

    val eventDetailViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 6)

    val feedViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 7)

    val friendProfileViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 8)

    val friendsBlockedViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 9)

    val friendsPrivacyViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 10)

    /**
     * The order follows the full simple class name, not the field name, which is why
     * FriendsViewModel takes 11 after FriendsBlocked at 9 and FriendsPrivacy at 10: comparing
     * "FriendsB", "FriendsP" and "FriendsV" puts B before P before V.
     */
    val friendsViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 11)

    val historyListViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 12)

    val historyViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 13)

    val homeViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 14)

    val inboxViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 15)

    val inventoryViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 16)

    val itemDetailViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 17)

    val leaderboardViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 18)

    val legalDocumentViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 19)

    val mainShellViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 20)

    /**
     * For the same reason MainViewModel at 21 comes after MainShellViewModel at 20, since "MainS"
     * sorts before "MainV".
     */
    val mainViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 21)

    val navigationViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 22)

    val onboardingViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 23)

    val profileEditViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 24)

    val profileSetupViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 25)

    val profileTabViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 26)

    val questDetailViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 27)

    val questHistoryViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 28)

    val questViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 29)

    val questsViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 30)

    val recordActivityViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 31)

    val rewardOverlayViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 32)

    val settingsViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 33)

    val settingsWrapperViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 34)

    val storyJournalViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 35)

    /**
     * This is the last index, 36, so there are 37 providers in all, which matches the size passed
     * to MapBuilder.newMapBuilder and the 37 put calls; these three counts must change together.
     */
    val updateGateViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonCImpl, this, 36)

    /** Class name of each view model mapped to its provider, as HiltViewModelFactory looks them up. */
    @Suppress("UNCHECKED_CAST")
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = LazyClassKeyMap.of(
      MapBuilder.newMapBuilder<String, Provider<ViewModel>>(37)
        .put("com.tordabex.name.screens.achievements.AchievementsViewModel", achievementsViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.screens.history.ActivityDetailViewModel", activityDetailViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.screens.social.AddFriendViewModel", addFriendViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.auth.AuthViewModel", authViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.screens.stats.CharacterStatsViewModel", characterStatsViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.screens.classes.ClassSelectViewModel", classSelectViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.screens.events.EventDetailViewModel", eventDetailViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.screens.social.FeedViewModel", feedViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.screens.social.FriendProfileViewModel", friendProfileViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.screens.social.FriendsBlockedViewModel", friendsBlockedViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.screens.social.FriendsPrivacyViewModel", friendsPrivacyViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.screens.social.FriendsViewModel", friendsViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.screens.history.HistoryListViewModel", historyListViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.screens.history.HistoryViewModel", historyViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.screens.home.HomeViewModel", homeViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.screens.notifications.InboxViewModel", inboxViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.screens.inventory.InventoryViewModel", inventoryViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.screens.inventory.ItemDetailViewModel", itemDetailViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.viewmodels.social.LeaderboardViewModel", leaderboardViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.viewmodels.LegalDocumentViewModel", legalDocumentViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.navigation.MainShellViewModel", mainShellViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.screens.MainViewModel", mainViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.navigation.NavigationViewModel", navigationViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.screens.onboarding.OnboardingViewModel", onboardingViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.screens.profile.ProfileEditViewModel", profileEditViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.screens.profilesetup.ProfileSetupViewModel", profileSetupViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.screens.profile.ProfileTabViewModel", profileTabViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.screens.quests.QuestDetailViewModel", questDetailViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.screens.history.QuestHistoryViewModel", questHistoryViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.viewmodels.quest.QuestViewModel", questViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.screens.quests.QuestsViewModel", questsViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.screens.activity.RecordActivityViewModel", recordActivityViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.rewards.RewardOverlayViewModel", rewardOverlayViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.viewmodels.SettingsViewModel", settingsViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.navigation.SettingsWrapperViewModel", settingsWrapperViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.screens.quests.StoryJournalViewModel", storyJournalViewModelProvider as Provider<ViewModel>)
        .put("com.tordabex.name.screens.update.UpdateGateViewModel", updateGateViewModelProvider as Provider<ViewModel>)
        .build(),
    )

    /** No view model here is assisted-injected. */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
  }

  /** Entry to the component graph, as Hilt_MyApplication builds it. */
  class Builder {
    /**
     * Stays null until applicationContextModule is called, and build checks it then, not on entry.
     */
    private var applicationContextModule: ApplicationContextModule? = null

    /**
     * Returns the same Builder so calls can be chained; calling it again replaces the earlier
     * module, and the last one given is the one build uses.
     */
    fun applicationContextModule(module: ApplicationContextModule): Builder = apply { applicationContextModule = module }

    /**
     * checkNotNull throws IllegalStateException if applicationContextModule was never called, so
     * the singleton component cannot be built without an application context module; each call
     * makes a new SingletonCImpl around the stored module.
     */
    fun build(): `DaggerMyApplication_HiltComponents_SingletonC$SingletonCImpl` =
      `DaggerMyApplication_HiltComponents_SingletonC$SingletonCImpl`(checkNotNull(applicationContextModule))
  }

  /**
   * Offers the graph's single public way in, which always returns a fresh, empty Builder.
   */
  companion object {
    /**
     * Lets Java callers invoke builder() as a static method on
     * DaggerMyApplication_HiltComponents_SingletonC rather than going through the Companion
     * object.
     */
    @JvmStatic
    fun builder(): Builder = Builder()
  }
}

/*
 * Activity-level component that gives Hilt's view model factory two things: the set of view model
 * class names it may create, and a builder for view model components under this activity's
 * singleton and retained parents. getHiltInternalFactoryFactory pairs the two by calling
 * getViewModelKeys and getViewModelComponentBuilder afresh each time, so neither result is cached
 * here. The only state is the two parent component references fixed at construction, which pass
 * unchanged into every view model component builder. injectMainActivity does no work in this
 * class.
 */
package com.tordabex.name

import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap
import dagger.internal.MapBuilder

/**
 * Both parent references are stored as given and are read only by getViewModelComponentBuilder.
 */
class `DaggerMyApplication_HiltComponents_SingletonC$ActivityCImpl`(
  val singletonCImpl: `DaggerMyApplication_HiltComponents_SingletonC$SingletonCImpl`,
  val activityRetainedCImpl: `DaggerMyApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`) :
    ActivityComponent,
    MainActivity_GeneratedInjector,
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    GeneratedComponent {

  // Class names of every view model this activity can create, each mapped to true.
  override fun getViewModelKeys(): Map<Class<*>, Boolean> {
    // The capacity 37 equals the number of entries put below, so the backing map is presized for
    // exactly this set.
    val builder = MapBuilder.newMapBuilder<String, Boolean>(37)
    // Every entry uses this same value, so only whether a name is present carries information.
    val included = true
    // Keys are fully qualified names, ordered by simple class name; if a view model is renamed or
    // moved without updating its string here, a lookup by its Class finds no match.
    builder.put("com.tordabex.name.screens.achievements.AchievementsViewModel", included)
    builder.put("com.tordabex.name.screens.history.ActivityDetailViewModel", included)
    builder.put("com.tordabex.name.screens.social.AddFriendViewModel", included)
    builder.put("com.tordabex.name.auth.AuthViewModel", included)
    builder.put("com.tordabex.name.screens.stats.CharacterStatsViewModel", included)
    builder.put("com.tordabex.name.screens.classes.ClassSelectViewModel", included)
    builder.put("com.tordabex.name.screens.events.EventDetailViewModel", included)
    builder.put("com.tordabex.name.screens.social.FeedViewModel", included)
    builder.put("com.tordabex.name.screens.social.FriendProfileViewModel", included)
    builder.put("com.tordabex.name.screens.social.FriendsBlockedViewModel", included)
    builder.put("com.tordabex.name.screens.social.FriendsPrivacyViewModel", included)
    builder.put("com.tordabex.name.screens.social.FriendsViewModel", included)
    builder.put("com.tordabex.name.screens.history.HistoryListViewModel", included)
    builder.put("com.tordabex.name.screens.history.HistoryViewModel", included)
    builder.put("com.tordabex.name.screens.home.HomeViewModel", included)
    builder.put("com.tordabex.name.screens.notifications.InboxViewModel", included)
    builder.put("com.tordabex.name.screens.inventory.InventoryViewModel", included)
    builder.put("com.tordabex.name.screens.inventory.ItemDetailViewModel", included)
    builder.put("com.tordabex.name.viewmodels.social.LeaderboardViewModel", included)
    builder.put("com.tordabex.name.viewmodels.LegalDocumentViewModel", included)
    builder.put("com.tordabex.name.navigation.MainShellViewModel", included)
    builder.put("com.tordabex.name.screens.MainViewModel", included)
    builder.put("com.tordabex.name.navigation.NavigationViewModel", included)
    builder.put("com.tordabex.name.screens.onboarding.OnboardingViewModel", included)
    builder.put("com.tordabex.name.screens.profile.ProfileEditViewModel", included)
    builder.put("com.tordabex.name.screens.profilesetup.ProfileSetupViewModel", included)
    builder.put("com.tordabex.name.screens.profile.ProfileTabViewModel", included)
    builder.put("com.tordabex.name.screens.quests.QuestDetailViewModel", included)
    builder.put("com.tordabex.name.screens.history.QuestHistoryViewModel", included)
    builder.put("com.tordabex.name.viewmodels.quest.QuestViewModel", included)
    builder.put("com.tordabex.name.screens.quests.QuestsViewModel", included)
    builder.put("com.tordabex.name.screens.activity.RecordActivityViewModel", included)
    builder.put("com.tordabex.name.rewards.RewardOverlayViewModel", included)
    builder.put("com.tordabex.name.viewmodels.SettingsViewModel", included)
    builder.put("com.tordabex.name.navigation.SettingsWrapperViewModel", included)
    builder.put("com.tordabex.name.screens.quests.StoryJournalViewModel", included)
    builder.put("com.tordabex.name.screens.update.UpdateGateViewModel", included)
    // Each class name must appear exactly once.
    val map: Map<String, Boolean> = builder.build()
    // LazyClassKeyMap lets lookups go by Class while the map holds only names, so no view model
    // class has to be loaded to build it; for example, a lookup with HomeViewModel::class.java
    // matches through its name string.
    return LazyClassKeyMap.of(map)
  }

  /**
   * Each call builds a new key map and a new component builder; the factory uses the keys to pick
   * which requested view models are created through that builder.
   */
  override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
    DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder())

  /**
   * Returns a new builder on every call, seeded with the same two parent components this activity
   * component holds.
   */
  override fun getViewModelComponentBuilder(): ViewModelComponentBuilder =
    `DaggerMyApplication_HiltComponents_SingletonC$ViewModelCBuilder`(singletonCImpl, activityRetainedCImpl)

  /** Field injection of MainActivity runs in its context-available listener (Hilt_MainActivity$1). */
  override fun injectMainActivity(mainActivity: MainActivity) {
  }
}

package com.tordabex.name

import com.tordabex.name.`DaggerMyApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider` as SwitchingProvider
import dagger.internal.DelegateFactory
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import dagger.internal.SingleCheck
import dagger.hilt.android.internal.modules.ApplicationContextModule

/**
 * One component object holds a provider for each application-wide binding, and init assigns each
 * one exactly once. The integer given to SwitchingProvider picks the binding, not the field's
 * position. For example, 4 is created before 3, and 0 comes first. Renumbering an id changes which
 * object that field yields.
 */
class `DaggerMyApplication_HiltComponents_SingletonC$SingletonCImpl`(
  val applicationContextModule: ApplicationContextModule,
) : `MyApplication_HiltComponents$SingletonC`() {
  /**
   * Kotlin runs property initializers and init blocks in declaration order, so this reference must
   * stay above init. If it moved below, every SwitchingProvider in init would receive null.
   */
  val singletonCImpl: `DaggerMyApplication_HiltComponents_SingletonC$SingletonCImpl` = this

  /**
   * Providers are typed Provider<Any>, so a caller must cast the result of get() to the type it
   * expects.
   */
  val networkSyncSchedulerProvider: Provider<Any>

  val provideAppDatabaseProvider: Provider<Any>

  val provideActivityDaoProvider: Provider<Any>

  val appUpdateGateProvider: Provider<Any>

  val provideGsonProvider: Provider<Any>

  val clientContextInterceptorProvider: Provider<Any>

  val tokenManagerImplProvider: Provider<Any>

  val authSessionEventsProvider: Provider<Any>

  val authInterceptorProvider: Provider<Any>

  val provideLoggingInterceptorProvider: Provider<Any>

  val provideOkHttpClientProvider: Provider<Any>

  val provideRetrofitProvider: Provider<Any>

  val provideActivityApiProvider: Provider<Any>

  val provideUserDaoProvider: Provider<Any>

  val provideLocalAuthDataSourceProvider: Provider<Any>

  val provideAuthDataSourceProvider: Provider<Any>

  val provideQuestDaoProvider: Provider<Any>

  val provideFriendDaoProvider: Provider<Any>

  val provideUserProfileDaoProvider: Provider<Any>

  val providePublicApiServiceProvider: Provider<Any>

  val provideUserRepositoryProvider: Provider<Any>

  val provideAuthApiProvider: Provider<Any>

  val provideUserApiProvider: Provider<Any>

  val profileSyncStateProvider: Provider<Any>

  val provideServerAuthDataSourceProvider: Provider<Any>

  val provideAppPreferencesProvider: Provider<Any>

  val sharedPrefsSettingsRepositoryProvider: Provider<Any>

  val providePendingAckDaoProvider: Provider<Any>

  val provideAckApiProvider: Provider<Any>

  /**
   * This field is typed DelegateFactory rather than Provider because setDelegate needs the
   * concrete type. It is also not final in behaviour until that call has run.
   */
  val provideAuthRepositoryProvider: DelegateFactory<Any>

  val rewardEventBusProvider: DelegateFactory<Any>

  val provideUserAchievementDaoProvider: Provider<Any>

  val provideInventoryDaoProvider: Provider<Any>

  val inboxBadgeStoreProvider: Provider<Any>

  val pendingAckRepositoryProvider: Provider<Any>

  val pendingAckSeenSinkProvider: Provider<Any>

  val provideSnapshotDaoProvider: Provider<Any>

  val snapshotStoreProvider: Provider<Any>

  val authQuestsUserSourceProvider: Provider<Any>

  val defaultRefreshCoordinatorProvider: DelegateFactory<Any>

  val achievementRepositoryProvider: Provider<Any>

  val appConfigRepositoryProvider: Provider<Any>

  val provideHomeApiProvider: Provider<Any>

  val tabBadgeRepositoryProvider: Provider<Any>

  val homeRepositoryProvider: Provider<Any>

  val provideEventsApiProvider: Provider<Any>

  val eventRepositoryProvider: Provider<Any>

  val provideInventoryApiProvider: Provider<Any>

  val pendingAckItemReadQueueProvider: Provider<Any>

  val inventoryRewardWatcherProvider: Provider<Any>

  val inventoryRepositoryProvider: Provider<Any>

  val profileRepositoryImplProvider: Provider<Any>

  val provideQuestApiProvider: Provider<Any>

  val userStateSynchronizerImplProvider: Provider<Any>

  val questRepositoryImplProvider: Provider<Any>

  val storyRepositoryProvider: Provider<Any>

  val provideSocialApiProvider: Provider<Any>

  val socialRepositoryProvider: Provider<Any>

  /**
   * This field holds the raw SwitchingProvider because no caching wrapper is applied, so its type
   * stays SwitchingProvider rather than Provider.
   */
  val setOfRefreshTargetProvider: SwitchingProvider<Any>

  val previewActivityUseCaseProvider: Provider<Any>

  val providePushConfigProvider: Provider<Any>

  val bindPushProviderClientProvider: Provider<Any>

  val bindPushTokenStorageProvider: Provider<Any>

  val pushTokenRepositoryProvider: Provider<Any>

  val pushRegistrationManagerProvider: Provider<Any>

  val policyNoticeStoreProvider: Provider<Any>

  val androidUserSessionLifecycleProvider: Provider<Any>

  val offlineFirstActivityRepositoryProvider: Provider<Any>

  val activitySyncWorker_AssistedFactoryProvider: Provider<Any>

  val provideAnalyticsEventDaoProvider: Provider<Any>

  val provideAnalyticsApiProvider: Provider<Any>

  val analyticsUploadWorker_AssistedFactoryProvider: Provider<Any>

  val crashUploadWorker_AssistedFactoryProvider: Provider<Any>

  val notificationPreferenceCheckerProvider: Provider<Any>

  val serverAnalyticsLoggerProvider: Provider<Any>

  val appNotificationManagerProvider: Provider<Any>

  val dailyReminderWorker_AssistedFactoryProvider: Provider<Any>

  val provideNotificationsApiProvider: Provider<Any>

  val pushTokenUploadWorker_AssistedFactoryProvider: Provider<Any>

  val questExpiryWorker_AssistedFactoryProvider: Provider<Any>

  val settingsSyncWorker_AssistedFactoryProvider: Provider<Any>

  val provideImageLoaderProvider: Provider<Any>

  val pushMessageHandlerProvider: Provider<Any>

  val pendingInviteStoreProvider: Provider<Any>

  val pendingNavigationStoreProvider: Provider<Any>

  val deepLinkDispatcherProvider: Provider<Any>

  val inboxPushReadMarkerProvider: Provider<Any>

  val historyRepositoryProvider: Provider<Any>

  val updateSheetControllerProvider: Provider<Any>

  val feedRepositoryProvider: Provider<Any>

  val inboxRepositoryProvider: Provider<Any>

  val policyNoticeRepositoryProvider: Provider<Any>

  val provideProfileRepositoryProvider: Provider<Any>

  val provideQuestRepositoryProvider: Provider<Any>

  val updatePromptSessionProvider: Provider<Any>

  init {
    // DoubleCheck builds the instance on the first get() under a lock and returns that same
    // instance to every later caller. Each binding wrapped this way is therefore created once for
    // the life of this component. Nothing is constructed at this point; construction waits for the
    // first get().
    this.networkSyncSchedulerProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 0))
    this.provideAppDatabaseProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 4))
    this.provideActivityDaoProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 3))
    this.appUpdateGateProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 9))
    this.provideGsonProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 10))
    this.clientContextInterceptorProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 8))
    this.tokenManagerImplProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 12))
    this.authSessionEventsProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 13))
    this.authInterceptorProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 11))
    this.provideLoggingInterceptorProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 14))
    this.provideOkHttpClientProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 7))
    this.provideRetrofitProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 6))
    this.provideActivityApiProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 5))
    this.provideUserDaoProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 18))
    this.provideLocalAuthDataSourceProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl,
        17))
    this.provideAuthDataSourceProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 16))
    this.provideQuestDaoProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 20))
    this.provideFriendDaoProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 21))
    this.provideUserProfileDaoProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 22))
    this.providePublicApiServiceProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl,
        23))
    this.provideUserRepositoryProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 19))
    this.provideAuthApiProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 25))
    this.provideUserApiProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 26))
    this.profileSyncStateProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 27))
    this.provideServerAuthDataSourceProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl,
        24))
    this.provideAppPreferencesProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 29))
    this.sharedPrefsSettingsRepositoryProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl,
        30))
    this.providePendingAckDaoProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 33))
    this.provideAckApiProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 34))
    // The auth repository starts as an empty DelegateFactory so bindings created below can capture
    // it before its real provider exists. This is how a dependency cycle is broken. Calling get()
    // on it before setDelegate throws IllegalStateException, so nothing may resolve it while init
    // is still running.
    this.provideAuthRepositoryProvider = DelegateFactory()
    // The reward event bus uses the same placeholder pattern. Its delegate is attached only after
    // the pending-ack repository and the DAO and badge providers between here and there have been
    // created.
    this.rewardEventBusProvider = DelegateFactory()
    this.provideUserAchievementDaoProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl,
        35))
    this.provideInventoryDaoProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 36))
    this.inboxBadgeStoreProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 37))
    this.pendingAckRepositoryProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 32))
    // This call is what makes the reward event bus placeholder usable. Until it runs, any get()
    // through rewardEventBusProvider fails.
    DelegateFactory.setDelegate(this.rewardEventBusProvider, DoubleCheck.provider(SwitchingProvider(singletonCImpl,
        31)))
    this.pendingAckSeenSinkProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 41))
    this.provideSnapshotDaoProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 43))
    this.snapshotStoreProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 42))
    this.authQuestsUserSourceProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 44))
    // The refresh coordinator is another cycle placeholder. It stays empty until the repositories
    // and the refresh-target set created below exist.
    this.defaultRefreshCoordinatorProvider = DelegateFactory()
    this.achievementRepositoryProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 40))
    this.appConfigRepositoryProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 45))
    this.provideHomeApiProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 47))
    this.tabBadgeRepositoryProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 48))
    this.homeRepositoryProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 46))
    this.provideEventsApiProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 50))
    this.eventRepositoryProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 49))
    this.provideInventoryApiProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 52))
    this.pendingAckItemReadQueueProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl,
        53))
    this.inventoryRewardWatcherProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl,
        54))
    this.inventoryRepositoryProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 51))
    this.profileRepositoryImplProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 55))
    this.provideQuestApiProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 57))
    this.userStateSynchronizerImplProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl,
        58))
    this.questRepositoryImplProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 56))
    this.storyRepositoryProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 59))
    this.provideSocialApiProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 61))
    this.socialRepositoryProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 60))
    // The refresh-target set is not wrapped in DoubleCheck. Every get() therefore builds a new set
    // instead of sharing one cached instance.
    this.setOfRefreshTargetProvider = SwitchingProvider(singletonCImpl, 39)
    // The coordinator's delegate is attached only after setOfRefreshTargetProvider is assigned,
    // which keeps the placeholder from being completed against a missing field. setDelegate may be
    // called only once, and a second call throws.
    DelegateFactory.setDelegate(this.defaultRefreshCoordinatorProvider,
        DoubleCheck.provider(SwitchingProvider(singletonCImpl, 38)))
    this.previewActivityUseCaseProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 62))
    this.providePushConfigProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 64))
    this.bindPushProviderClientProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 65))
    this.bindPushTokenStorageProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 67))
    this.pushTokenRepositoryProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 66))
    this.pushRegistrationManagerProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 63))
    this.policyNoticeStoreProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 68))
    this.androidUserSessionLifecycleProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl,
        28))
    // The auth repository delegate is attached last among the cycle placeholders. Every provider
    // created since its placeholder may already hold a reference to it. Moving this call above any
    // of those assignments keeps the cycle intact, but calling get() before this line still fails.
    DelegateFactory.setDelegate(this.provideAuthRepositoryProvider,
        DoubleCheck.provider(SwitchingProvider(singletonCImpl, 15)))
    this.offlineFirstActivityRepositoryProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl,
        2))
    // SingleCheck caches the first result without locking. If two threads make the first call at
    // the same moment, each may receive its own instance, and after that a single cached one is
    // returned. The worker factories below are wrapped the same way.
    this.activitySyncWorker_AssistedFactoryProvider = SingleCheck.provider(SwitchingProvider(singletonCImpl,
        1))
    this.provideAnalyticsEventDaoProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl,
        70))
    this.provideAnalyticsApiProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 71))
    this.analyticsUploadWorker_AssistedFactoryProvider = SingleCheck.provider(SwitchingProvider(singletonCImpl,
        69))
    this.crashUploadWorker_AssistedFactoryProvider = SingleCheck.provider(SwitchingProvider(singletonCImpl,
        72))
    this.notificationPreferenceCheckerProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl,
        75))
    this.serverAnalyticsLoggerProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 76))
    this.appNotificationManagerProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 74))
    this.dailyReminderWorker_AssistedFactoryProvider = SingleCheck.provider(SwitchingProvider(singletonCImpl,
        73))
    this.provideNotificationsApiProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl,
        78))
    this.pushTokenUploadWorker_AssistedFactoryProvider = SingleCheck.provider(SwitchingProvider(singletonCImpl,
        77))
    this.questExpiryWorker_AssistedFactoryProvider = SingleCheck.provider(SwitchingProvider(singletonCImpl,
        79))
    this.settingsSyncWorker_AssistedFactoryProvider = SingleCheck.provider(SwitchingProvider(singletonCImpl,
        80))
    this.provideImageLoaderProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 81))
    this.pushMessageHandlerProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 82))
    this.pendingInviteStoreProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 84))
    this.pendingNavigationStoreProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl,
        85))
    this.deepLinkDispatcherProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 83))
    this.inboxPushReadMarkerProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 86))
    this.historyRepositoryProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 87))
    this.updateSheetControllerProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 88))
    this.feedRepositoryProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 89))
    this.inboxRepositoryProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 90))
    this.policyNoticeRepositoryProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl,
        91))
    this.provideProfileRepositoryProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl,
        92))
    this.provideQuestRepositoryProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl,
        93))
    this.updatePromptSessionProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 94))
  }
}

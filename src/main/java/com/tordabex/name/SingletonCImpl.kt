/*
 * Builds the application-wide object graph with Dagger, and is the place where MyApplication
 * receives its dependencies. Each binding is held in a Provider field that wraps a
 * SwitchingProvider, which is given this component and an integer id. Most fields are wrapped in
 * DoubleCheck, so each binding is built on its first get() and then shared. The worker assisted
 * factories use SingleCheck instead, and three bindings start as DelegateFactory placeholders that
 * are filled in later in init. After construction, injectMyApplication reads these providers to
 * fill the application's fields, and the remaining overrides pass the same cached providers on to
 * activity-retained components and direct callers.
 */
package com.tordabex.name

import com.tordabex.name.`DaggerMyApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider` as SwitchingProvider
import coil.ImageLoader
import com.google.gson.Gson
import com.tordabex.name.analytics.AnalyticsUploadWorker_AssistedFactory
import com.tordabex.name.analytics.CrashUploadWorker_AssistedFactory
import com.tordabex.name.analytics.ServerAnalyticsLogger
import com.tordabex.name.auth.AndroidUserSessionLifecycle
import com.tordabex.name.auth.AuthSessionEvents
import com.tordabex.name.auth.LocalAuthDataSource
import com.tordabex.name.auth.TokenManagerImpl
import com.tordabex.name.config.AppPreferences
import com.tordabex.name.data.remote.api.AckApi
import com.tordabex.name.data.remote.api.ActivityApi
import com.tordabex.name.data.remote.api.AnalyticsApi
import com.tordabex.name.data.remote.api.AuthApi
import com.tordabex.name.data.remote.api.EventsApi
import com.tordabex.name.data.remote.api.HomeApi
import com.tordabex.name.data.remote.api.InventoryApi
import com.tordabex.name.data.remote.api.NotificationsApi
import com.tordabex.name.data.remote.api.PublicApiService
import com.tordabex.name.data.remote.api.QuestApi
import com.tordabex.name.data.remote.api.SocialApi
import com.tordabex.name.data.remote.api.UserApi
import com.tordabex.name.data.remote.interceptor.AuthInterceptor
import com.tordabex.name.data.remote.interceptor.ClientContextInterceptor
import com.tordabex.name.data.repository.AchievementRepository
import com.tordabex.name.data.repository.AuthQuestsUserSource
import com.tordabex.name.data.repository.EventRepository
import com.tordabex.name.data.repository.FeedRepository
import com.tordabex.name.data.repository.HistoryRepository
import com.tordabex.name.data.repository.HomeRepository
import com.tordabex.name.data.repository.InboxBadgeStore
import com.tordabex.name.data.repository.InboxRepository
import com.tordabex.name.data.repository.InventoryRepository
import com.tordabex.name.data.repository.InventoryRewardWatcher
import com.tordabex.name.data.repository.OfflineFirstActivityRepository
import com.tordabex.name.data.repository.PendingAckItemReadQueue
import com.tordabex.name.data.repository.PendingAckRepository
import com.tordabex.name.data.repository.PendingAckSeenSink
import com.tordabex.name.data.repository.ProfileRepositoryImpl
import com.tordabex.name.data.repository.ProfileSyncState
import com.tordabex.name.data.repository.QuestRepositoryImpl
import com.tordabex.name.data.repository.SharedPrefsSettingsRepository
import com.tordabex.name.data.repository.SnapshotStore
import com.tordabex.name.data.repository.SocialRepository
import com.tordabex.name.data.repository.StoryRepository
import com.tordabex.name.data.source.ServerAuthDataSource
import com.tordabex.name.database.AppDatabase
import com.tordabex.name.database.dao.ActivityDao
import com.tordabex.name.database.dao.AnalyticsEventDao
import com.tordabex.name.database.dao.FriendDao
import com.tordabex.name.database.dao.InventoryDao
import com.tordabex.name.database.dao.PendingAckDao
import com.tordabex.name.database.dao.QuestDao
import com.tordabex.name.database.dao.SnapshotDao
import com.tordabex.name.database.dao.UserAchievementDao
import com.tordabex.name.database.dao.UserDao
import com.tordabex.name.database.dao.UserProfileDao
import com.tordabex.name.deeplink.DeepLinkDispatcher
import com.tordabex.name.deeplink.PendingInviteStore
import com.tordabex.name.deeplink.PendingNavigationStore
import com.tordabex.name.domain.repository.IProfileRepository
import com.tordabex.name.domain.repository.IQuestRepository
import com.tordabex.name.domain.usecase.activity.PreviewActivityUseCase
import com.tordabex.name.navigation.PolicyNoticeRepository
import com.tordabex.name.navigation.PolicyNoticeStore
import com.tordabex.name.navigation.TabBadgeRepository
import com.tordabex.name.notifications.AppNotificationManager
import com.tordabex.name.notifications.NotificationPreferenceChecker
import com.tordabex.name.notifications.schedulers.DailyReminderWorker_AssistedFactory
import com.tordabex.name.notifications.schedulers.QuestExpiryWorker_AssistedFactory
import com.tordabex.name.push.InboxPushReadMarker
import com.tordabex.name.push.PushConfig
import com.tordabex.name.push.PushMessageHandler
import com.tordabex.name.push.PushProviderClient
import com.tordabex.name.push.PushRegistrationManager
import com.tordabex.name.push.PushTokenRepository
import com.tordabex.name.push.PushTokenStorage
import com.tordabex.name.push.PushTokenUploadWorker_AssistedFactory
import com.tordabex.name.refresh.DefaultRefreshCoordinator
import com.tordabex.name.refresh.RefreshTarget
import com.tordabex.name.repository.AuthRepository
import com.tordabex.name.repository.UserRepository
import com.tordabex.name.rewards.RewardEventBus
import com.tordabex.name.screens.update.UpdatePromptSession
import com.tordabex.name.screens.update.UpdateSheetController
import com.tordabex.name.sync.ActivitySyncWorker_AssistedFactory
import com.tordabex.name.sync.NetworkSyncScheduler
import com.tordabex.name.sync.SettingsSyncWorker_AssistedFactory
import com.tordabex.name.sync.UserStateSynchronizerImpl
import com.tordabex.name.update.AppConfigRepository
import com.tordabex.name.update.AppUpdateGate
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import androidx.hilt.work.HiltWorkerFactory
import androidx.hilt.work.WorkerAssistedFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.work.ListenableWorker
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.internal.DelegateFactory
import dagger.internal.MapBuilder
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import dagger.internal.SingleCheck
import dagger.hilt.android.internal.modules.ApplicationContextModule

/**
 * Holds one provider per binding and gives itself to every SwitchingProvider. The providers
 * therefore reach each other only through this object's fields, not through references captured at
 * construction.
 */
class `DaggerMyApplication_HiltComponents_SingletonC$SingletonCImpl`(
  val applicationContextModule: ApplicationContextModule,
) : `MyApplication_HiltComponents$SingletonC`() {
  /**
   * This alias for this is passed to each SwitchingProvider and to the activity-retained builder.
   * It is declared before the init block, so it is already set when init creates those providers,
   * even though the fields after it are still unassigned at that moment.
   */
  val singletonCImpl: `DaggerMyApplication_HiltComponents_SingletonC$SingletonCImpl` = this

  /**
   * Each provider is typed with the binding it yields.
   */
  val networkSyncSchedulerProvider: Provider<NetworkSyncScheduler>

  /**
   * Like most fields here, this is filled in init with DoubleCheck around a SwitchingProvider. The
   * first get() builds the object under a lock, and every later get() from any thread returns that
   * same object.
   */
  val provideAppDatabaseProvider: Provider<AppDatabase>

  val provideActivityDaoProvider: Provider<ActivityDao>

  val appUpdateGateProvider: Provider<AppUpdateGate>

  val provideGsonProvider: Provider<Gson>

  val clientContextInterceptorProvider: Provider<ClientContextInterceptor>

  val tokenManagerImplProvider: Provider<TokenManagerImpl>

  val authSessionEventsProvider: Provider<AuthSessionEvents>

  val authInterceptorProvider: Provider<AuthInterceptor>

  val provideLoggingInterceptorProvider: Provider<HttpLoggingInterceptor>

  val provideOkHttpClientProvider: Provider<OkHttpClient>

  val provideRetrofitProvider: Provider<Retrofit>

  val provideActivityApiProvider: Provider<ActivityApi>

  val provideUserDaoProvider: Provider<UserDao>

  val provideLocalAuthDataSourceProvider: Provider<LocalAuthDataSource>

  val provideAuthDataSourceProvider: Provider<LocalAuthDataSource>

  val provideQuestDaoProvider: Provider<QuestDao>

  val provideFriendDaoProvider: Provider<FriendDao>

  val provideUserProfileDaoProvider: Provider<UserProfileDao>

  val providePublicApiServiceProvider: Provider<PublicApiService>

  val provideUserRepositoryProvider: Provider<UserRepository>

  val provideAuthApiProvider: Provider<AuthApi>

  val provideUserApiProvider: Provider<UserApi>

  val profileSyncStateProvider: Provider<ProfileSyncState>

  val provideServerAuthDataSourceProvider: Provider<ServerAuthDataSource>

  val provideAppPreferencesProvider: Provider<AppPreferences>

  val sharedPrefsSettingsRepositoryProvider: Provider<SharedPrefsSettingsRepository>

  val providePendingAckDaoProvider: Provider<PendingAckDao>

  val provideAckApiProvider: Provider<AckApi>

  /**
   * Typed as DelegateFactory rather than Provider because init must call setDelegate on this exact
   * object. It is assigned an empty placeholder early in init and receives its real provider only
   * after androidUserSessionLifecycleProvider has been assigned.
   */
  val provideAuthRepositoryProvider: DelegateFactory<AuthRepository>

  val rewardEventBusProvider: DelegateFactory<RewardEventBus>

  val provideUserAchievementDaoProvider: Provider<UserAchievementDao>

  val provideInventoryDaoProvider: Provider<InventoryDao>

  val inboxBadgeStoreProvider: Provider<InboxBadgeStore>

  val pendingAckRepositoryProvider: Provider<PendingAckRepository>

  val pendingAckSeenSinkProvider: Provider<PendingAckSeenSink>

  val provideSnapshotDaoProvider: Provider<SnapshotDao>

  val snapshotStoreProvider: Provider<SnapshotStore>

  val authQuestsUserSourceProvider: Provider<AuthQuestsUserSource>

  /**
   * Also a DelegateFactory placeholder. It is filled only after setOfRefreshTargetProvider and the
   * repository, API and DAO providers listed before it have been assigned.
   */
  val defaultRefreshCoordinatorProvider: DelegateFactory<DefaultRefreshCoordinator>

  val achievementRepositoryProvider: Provider<AchievementRepository>

  val appConfigRepositoryProvider: Provider<AppConfigRepository>

  val provideHomeApiProvider: Provider<HomeApi>

  val tabBadgeRepositoryProvider: Provider<TabBadgeRepository>

  val homeRepositoryProvider: Provider<HomeRepository>

  val provideEventsApiProvider: Provider<EventsApi>

  val eventRepositoryProvider: Provider<EventRepository>

  val provideInventoryApiProvider: Provider<InventoryApi>

  val pendingAckItemReadQueueProvider: Provider<PendingAckItemReadQueue>

  val inventoryRewardWatcherProvider: Provider<InventoryRewardWatcher>

  val inventoryRepositoryProvider: Provider<InventoryRepository>

  val profileRepositoryImplProvider: Provider<ProfileRepositoryImpl>

  val provideQuestApiProvider: Provider<QuestApi>

  val userStateSynchronizerImplProvider: Provider<UserStateSynchronizerImpl>

  val questRepositoryImplProvider: Provider<QuestRepositoryImpl>

  val storyRepositoryProvider: Provider<StoryRepository>

  val provideSocialApiProvider: Provider<SocialApi>

  val socialRepositoryProvider: Provider<SocialRepository>

  /**
   * This is the only provider field with no caching wrapper. Each get() goes straight to
   * SwitchingProvider, so the set is requested again on every call instead of being memoized here.
   */
  val setOfRefreshTargetProvider: SwitchingProvider<Set<RefreshTarget>>

  val previewActivityUseCaseProvider: Provider<PreviewActivityUseCase>

  val providePushConfigProvider: Provider<PushConfig>

  val bindPushProviderClientProvider: Provider<PushProviderClient>

  val bindPushTokenStorageProvider: Provider<PushTokenStorage>

  val pushTokenRepositoryProvider: Provider<PushTokenRepository>

  val pushRegistrationManagerProvider: Provider<PushRegistrationManager>

  val policyNoticeStoreProvider: Provider<PolicyNoticeStore>

  val androidUserSessionLifecycleProvider: Provider<AndroidUserSessionLifecycle>

  val offlineFirstActivityRepositoryProvider: Provider<OfflineFirstActivityRepository>

  /**
   * Like the other six *_AssistedFactoryProvider fields, this is looked up by worker class name in
   * the map that hiltWorkerFactory builds.
   */
  val activitySyncWorker_AssistedFactoryProvider: Provider<ActivitySyncWorker_AssistedFactory>

  val provideAnalyticsEventDaoProvider: Provider<AnalyticsEventDao>

  val provideAnalyticsApiProvider: Provider<AnalyticsApi>

  val analyticsUploadWorker_AssistedFactoryProvider: Provider<AnalyticsUploadWorker_AssistedFactory>

  val crashUploadWorker_AssistedFactoryProvider: Provider<CrashUploadWorker_AssistedFactory>

  val notificationPreferenceCheckerProvider: Provider<NotificationPreferenceChecker>

  val serverAnalyticsLoggerProvider: Provider<ServerAnalyticsLogger>

  val appNotificationManagerProvider: Provider<AppNotificationManager>

  val dailyReminderWorker_AssistedFactoryProvider: Provider<DailyReminderWorker_AssistedFactory>

  val provideNotificationsApiProvider: Provider<NotificationsApi>

  val pushTokenUploadWorker_AssistedFactoryProvider: Provider<PushTokenUploadWorker_AssistedFactory>

  val questExpiryWorker_AssistedFactoryProvider: Provider<QuestExpiryWorker_AssistedFactory>

  val settingsSyncWorker_AssistedFactoryProvider: Provider<SettingsSyncWorker_AssistedFactory>

  val provideImageLoaderProvider: Provider<ImageLoader>

  val pushMessageHandlerProvider: Provider<PushMessageHandler>

  val pendingInviteStoreProvider: Provider<PendingInviteStore>

  val pendingNavigationStoreProvider: Provider<PendingNavigationStore>

  val deepLinkDispatcherProvider: Provider<DeepLinkDispatcher>

  val inboxPushReadMarkerProvider: Provider<InboxPushReadMarker>

  val historyRepositoryProvider: Provider<HistoryRepository>

  val updateSheetControllerProvider: Provider<UpdateSheetController>

  val feedRepositoryProvider: Provider<FeedRepository>

  val inboxRepositoryProvider: Provider<InboxRepository>

  val policyNoticeRepositoryProvider: Provider<PolicyNoticeRepository>

  /**
   * Has its own DoubleCheck, separate from profileRepositoryImplProvider, so the two fields never
   * share a cache. Whether they return the same object depends on what SwitchingProvider builds
   * for each id.
   */
  val provideProfileRepositoryProvider: Provider<IProfileRepository>

  /**
   * Likewise has a cache separate from questRepositoryImplProvider's.
   */
  val provideQuestRepositoryProvider: Provider<IQuestRepository>

  val updatePromptSessionProvider: Provider<UpdatePromptSession>

  /**
   * Assigns every provider field without building any binding. No get() is called here:
   * DoubleCheck.provider and SingleCheck.provider only wrap, and DelegateFactory() only allocates.
   * Assignment order therefore matters only for the three DelegateFactory placeholders. Each must
   * receive exactly one setDelegate before anyone calls get() on it, because a get() on an empty
   * placeholder throws and a second setDelegate also throws.
   */
  init {
    // The ids 0 through 94 each appear exactly once in this block, and they do not follow
    // assignment order. For example, provideAppDatabaseProvider takes 4 before
    // provideActivityDaoProvider takes 3, so an id says nothing about when its field is assigned.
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
    // The auth-repository and reward-bus placeholders are created together, but they are filled at
    // different points: the reward bus a few lines below, the auth repository near the end of
    // init.
    this.provideAuthRepositoryProvider = DelegateFactory()
    this.rewardEventBusProvider = DelegateFactory()
    this.provideUserAchievementDaoProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl,
        35))
    this.provideInventoryDaoProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 36))
    this.inboxBadgeStoreProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 37))
    this.pendingAckRepositoryProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 32))
    // Fills the reward-bus placeholder right after pendingAckRepositoryProvider is assigned.
    // Because setDelegate throws when a delegate is already present, this must stay the only
    // setDelegate call for this field.
    DelegateFactory.setDelegate(this.rewardEventBusProvider, DoubleCheck.provider(SwitchingProvider(singletonCImpl,
        31)))
    this.pendingAckSeenSinkProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 41))
    this.provideSnapshotDaoProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 43))
    this.snapshotStoreProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 42))
    this.authQuestsUserSourceProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 44))
    // The refresh-coordinator placeholder is created before achievementRepositoryProvider and the
    // other repository providers, and it stays empty until after setOfRefreshTargetProvider is
    // assigned.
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
    // Stored as the bare SwitchingProvider, with no DoubleCheck or SingleCheck around it.
    this.setOfRefreshTargetProvider = SwitchingProvider(singletonCImpl, 39)
    // Fills the refresh-coordinator placeholder with a DoubleCheck. Every later get() on
    // defaultRefreshCoordinatorProvider is then forwarded to this single cached provider.
    DelegateFactory.setDelegate(this.defaultRefreshCoordinatorProvider,
        DoubleCheck.provider(SwitchingProvider(singletonCImpl, 38)))
    this.previewActivityUseCaseProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 62))
    this.providePushConfigProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 64))
    this.bindPushProviderClientProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 65))
    this.bindPushTokenStorageProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 67))
    this.pushTokenRepositoryProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 66))
    this.pushRegistrationManagerProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 63))
    this.policyNoticeStoreProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 68))
    // Assigned just before the auth-repository placeholder is filled, which makes this the last
    // field set while that placeholder is still empty.
    this.androidUserSessionLifecycleProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl,
        28))
    // Fills the last of the three placeholders. From here on, a get() on any DelegateFactory field
    // reaches a real delegate.
    DelegateFactory.setDelegate(this.provideAuthRepositoryProvider,
        DoubleCheck.provider(SwitchingProvider(singletonCImpl, 15)))
    this.offlineFirstActivityRepositoryProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl,
        2))
    // SingleCheck caches the first result without locking. Two threads calling get() for the first
    // time at once may each get a separate assisted factory, after which one cached value is kept.
    // All seven worker assisted factories in init are built this way.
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
    // The image loader's provider is not called with get() during application injection; the
    // application receives it only through a Lazy.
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
    // This is the last assignment in init, so every provider field is set when the constructor
    // returns. injectMyApplication and the accessors below read the fields on that basis.
    this.updatePromptSessionProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 94))
  }

  /** HiltWorkerFactory over the workers' assisted factories, keyed by worker class name. */
  @Suppress("UNCHECKED_CAST")
  private fun hiltWorkerFactory(): HiltWorkerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(
    MapBuilder.newMapBuilder<String, javax.inject.Provider<WorkerAssistedFactory<out ListenableWorker>>>(7)
      .put("com.tordabex.name.analytics.AnalyticsUploadWorker", analyticsUploadWorker_AssistedFactoryProvider as javax.inject.Provider<WorkerAssistedFactory<out ListenableWorker>>)
      .put("com.tordabex.name.analytics.CrashUploadWorker", crashUploadWorker_AssistedFactoryProvider as javax.inject.Provider<WorkerAssistedFactory<out ListenableWorker>>)
      .put("com.tordabex.name.notifications.schedulers.DailyReminderWorker", dailyReminderWorker_AssistedFactoryProvider as javax.inject.Provider<WorkerAssistedFactory<out ListenableWorker>>)
      .put("com.tordabex.name.notifications.schedulers.QuestExpiryWorker", questExpiryWorker_AssistedFactoryProvider as javax.inject.Provider<WorkerAssistedFactory<out ListenableWorker>>)
      .put("com.tordabex.name.push.PushTokenUploadWorker", pushTokenUploadWorker_AssistedFactoryProvider as javax.inject.Provider<WorkerAssistedFactory<out ListenableWorker>>)
      .put("com.tordabex.name.sync.ActivitySyncWorker", activitySyncWorker_AssistedFactoryProvider as javax.inject.Provider<WorkerAssistedFactory<out ListenableWorker>>)
      .put("com.tordabex.name.sync.SettingsSyncWorker", settingsSyncWorker_AssistedFactoryProvider as javax.inject.Provider<WorkerAssistedFactory<out ListenableWorker>>)
      .build(),
  )

  /**
   * Fills the application's fields from the providers. It calls get() on them, so it must run
   * after the constructor. Each get() builds its binding at this point if no earlier caller has
   * done so, and the application ends up holding the same instances that other consumers of this
   * component receive.
   */
  override fun injectMyApplication(myApplication: MyApplication) {
    // A new HiltWorkerFactory is built on every call, but its seven map entries point to the same
    // cached assisted-factory providers. The keys are fully qualified class names written as
    // strings, so renaming or moving a worker class without changing its key leaves that worker
    // out of the map.
    myApplication.workerFactory = hiltWorkerFactory()
    myApplication.networkSyncScheduler = networkSyncSchedulerProvider.get()
    myApplication.analyticsLogger = serverAnalyticsLoggerProvider.get()
    myApplication.settingsRepository = sharedPrefsSettingsRepositoryProvider.get()
    myApplication.appUpdateGate = appUpdateGateProvider.get()
    // Works only because the refresh-coordinator placeholder got its delegate in init. The
    // DelegateFactory forwards this get() to that DoubleCheck, so the application and every other
    // caller share one coordinator.
    myApplication.refreshCoordinator = defaultRefreshCoordinatorProvider.get()
    myApplication.pushRegistration = pushRegistrationManagerProvider.get()
    // DoubleCheck.lazy defers construction, so neither AppNotificationManager nor the ImageLoader
    // on the next line is built during injection. The first get() on each Lazy goes through its
    // cached provider, and later calls return that same object.
    myApplication.appNotificationManager = DoubleCheck.lazy(appNotificationManagerProvider)
    myApplication.imageLoader = DoubleCheck.lazy(provideImageLoaderProvider)
  }

  /**
   * Creates a fresh builder on each call, each holding this component. Activity-retained
   * components built from it therefore draw on this component's cached singleton providers rather
   * than on copies.
   */
  override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
    `DaggerMyApplication_HiltComponents_SingletonC$ActivityRetainedCBuilder`(singletonCImpl)

  /**
   * Direct accessor declared on the superclass. Through the DoubleCheck it returns the same
   * PushTokenRepository that other bindings in this component receive.
   */
  override fun pushTokenRepository(): PushTokenRepository = pushTokenRepositoryProvider.get()

  /**
   * Returns the shared PushMessageHandler instance, building it on the first call if no earlier
   * get() has done so.
   */
  override fun pushMessageHandler(): PushMessageHandler = pushMessageHandlerProvider.get()
}

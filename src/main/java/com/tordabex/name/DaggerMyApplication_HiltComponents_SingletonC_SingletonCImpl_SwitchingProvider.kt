/*
 * Maps an integer id to the code that builds one application-wide object, taking each dependency
 * from another provider field on the SingletonCImpl passed in. A dependency is either resolved at
 * once with get(), handed over as the provider itself, or wrapped in a Lazy; the last two put off
 * building until first use, which lets bindings that need each other in a loop be created at all.
 * API interfaces lead through Retrofit and OkHttp to their interceptors, and every DAO comes from
 * one database binding. Worker factories take either resolved objects or providers, depending on
 * how late they need them.
 */
package com.tordabex.name

import com.tordabex.name.data.repository.AchievementRepository
import com.tordabex.name.data.remote.api.AckApi
import com.tordabex.name.data.remote.api.ActivityApi
import com.tordabex.name.database.dao.ActivityDao
import com.tordabex.name.sync.ActivitySyncWorker_AssistedFactory
import com.tordabex.name.data.remote.api.AnalyticsApi
import com.tordabex.name.database.dao.AnalyticsEventDao
import com.tordabex.name.analytics.AnalyticsUploadWorker_AssistedFactory
import com.tordabex.name.auth.AndroidUserSessionLifecycle
import com.tordabex.name.update.AppConfigRepository
import com.tordabex.name.database.AppDatabase
import com.tordabex.name.notifications.AppNotificationManager
import com.tordabex.name.config.AppPreferences
import com.tordabex.name.update.AppUpdateGate
import com.tordabex.name.data.remote.api.AuthApi
import com.tordabex.name.data.remote.interceptor.AuthInterceptor
import com.tordabex.name.data.repository.AuthQuestsUserSource
import com.tordabex.name.repository.AuthRepository
import com.tordabex.name.auth.AuthSessionEvents
import com.tordabex.name.data.remote.interceptor.ClientContextInterceptor
import com.tordabex.name.notifications.schedulers.DailyReminderWorker_AssistedFactory
import com.tordabex.name.deeplink.DeepLinkDispatcher
import com.tordabex.name.refresh.DefaultRefreshCoordinator
import com.tordabex.name.data.repository.EventRepository
import com.tordabex.name.data.remote.api.EventsApi
import com.tordabex.name.data.repository.FeedRepository
import com.tordabex.name.database.dao.FriendDao
import com.tordabex.name.data.repository.HistoryRepository
import com.tordabex.name.data.remote.api.HomeApi
import com.tordabex.name.data.repository.HomeRepository
import com.tordabex.name.domain.repository.IProfileRepository
import com.tordabex.name.domain.repository.IQuestRepository
import com.tordabex.name.data.repository.InboxBadgeStore
import com.tordabex.name.push.InboxPushReadMarker
import com.tordabex.name.data.repository.InboxRepository
import com.tordabex.name.data.remote.api.InventoryApi
import com.tordabex.name.database.dao.InventoryDao
import com.tordabex.name.data.repository.InventoryRepository
import com.tordabex.name.data.repository.InventoryRewardWatcher
import com.tordabex.name.auth.LocalAuthDataSource
import com.tordabex.name.sync.NetworkSyncScheduler
import com.tordabex.name.notifications.NotificationPreferenceChecker
import com.tordabex.name.data.remote.api.NotificationsApi
import com.tordabex.name.data.repository.OfflineFirstActivityRepository
import com.tordabex.name.database.dao.PendingAckDao
import com.tordabex.name.data.repository.PendingAckItemReadQueue
import com.tordabex.name.data.repository.PendingAckRepository
import com.tordabex.name.data.repository.PendingAckSeenSink
import com.tordabex.name.deeplink.PendingInviteStore
import com.tordabex.name.deeplink.PendingNavigationStore
import com.tordabex.name.navigation.PolicyNoticeRepository
import com.tordabex.name.navigation.PolicyNoticeStore
import com.tordabex.name.domain.usecase.activity.PreviewActivityUseCase
import com.tordabex.name.data.repository.ProfileRepositoryImpl
import com.tordabex.name.data.repository.ProfileSyncState
import com.tordabex.name.data.remote.api.PublicApiService
import com.tordabex.name.push.PushConfig
import com.tordabex.name.push.PushMessageHandler
import com.tordabex.name.push.PushProviderClient
import com.tordabex.name.push.PushRegistrationManager
import com.tordabex.name.push.PushTokenRepository
import com.tordabex.name.push.PushTokenStorage
import com.tordabex.name.push.PushTokenUploadWorker_AssistedFactory
import com.tordabex.name.data.remote.api.QuestApi
import com.tordabex.name.database.dao.QuestDao
import com.tordabex.name.notifications.schedulers.QuestExpiryWorker_AssistedFactory
import com.tordabex.name.data.repository.QuestRepositoryImpl
import com.tordabex.name.rewards.RewardEventBus
import com.tordabex.name.analytics.ServerAnalyticsLogger
import com.tordabex.name.data.source.ServerAuthDataSource
import com.tordabex.name.refresh.RefreshTarget
import com.tordabex.name.sync.SettingsSyncWorker_AssistedFactory
import com.tordabex.name.data.repository.SharedPrefsSettingsRepository
import com.tordabex.name.database.dao.SnapshotDao
import com.tordabex.name.data.repository.SnapshotStore
import com.tordabex.name.data.remote.api.SocialApi
import com.tordabex.name.data.repository.SocialRepository
import com.tordabex.name.data.repository.StoryRepository
import com.tordabex.name.navigation.TabBadgeRepository
import com.tordabex.name.auth.TokenManagerImpl
import com.tordabex.name.screens.update.UpdatePromptSession
import com.tordabex.name.screens.update.UpdateSheetController
import com.tordabex.name.database.dao.UserAchievementDao
import com.tordabex.name.data.remote.api.UserApi
import com.tordabex.name.database.dao.UserDao
import com.tordabex.name.database.dao.UserProfileDao
import com.tordabex.name.repository.UserRepository
import com.tordabex.name.sync.UserStateSynchronizerImpl
import android.content.Context
import com.tordabex.name.analytics.CrashUploadWorker_AssistedFactory
import com.tordabex.name.auth.TokenManager
import com.tordabex.name.push.PushNotifier
import com.tordabex.name.push.PushTokenUploader
import com.tordabex.name.push.RuStorePushProviderClient
import com.tordabex.name.push.SharedPrefsPushTokenStorage
import com.tordabex.name.sync.ActivitySyncRunner
import com.tordabex.name.sync.ActivitySyncWorker
import com.tordabex.name.data.remote.interceptor.ClientHeaders
import com.tordabex.name.di.AppModule
import com.tordabex.name.di.DatabaseModule
import com.tordabex.name.di.ImageModule
import com.tordabex.name.di.NetworkModule
import com.tordabex.name.di.WorkoutsModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import com.tordabex.name.refresh.RefreshCoordinator
import dagger.internal.DoubleCheck
import dagger.internal.Provider

/**
 * Builds each application-wide binding by its id, as SingletonCImpl's init wires them. Every call
 * constructs a new object; the DoubleCheck and SingleCheck wrappers in SingletonCImpl cache them.
 */
class `DaggerMyApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`<T>(
  @JvmField val singletonCImpl: `DaggerMyApplication_HiltComponents_SingletonC$SingletonCImpl`,
  @JvmField val id: Int,
) : Provider<T> {
  /**
   * The when yields values of many types; the cast to T at its end is unchecked because T is
   * erased, so a wrong id-to-type pairing fails only where the caller uses the result.
   */
  @Suppress("UNCHECKED_CAST")
  override fun `get`(): T {
    val s = singletonCImpl
    // The application context is read on every call, whatever the id, even for branches that never
    // use it.
    val context = ApplicationContextModule_ProvideContextFactory.provideContext(s.applicationContextModule)
    // Ids must match the numbers SingletonCImpl gives its provider fields; an id outside 0 to 94
    // reaches the else branch and throws AssertionError carrying that id.
    return when (id) {
      0 -> NetworkSyncScheduler(context)
      // Nothing is resolved when the factory itself is built: each time the lambda creates a
      // worker, it makes a new ActivitySyncRunner and fetches the activity repository and refresh
      // coordinator at that moment.
      1 -> ActivitySyncWorker_AssistedFactory { appContext, params ->
          ActivitySyncWorker(appContext, params, ActivitySyncRunner(s.offlineFirstActivityRepositoryProvider.get(),
              s.defaultRefreshCoordinatorProvider.get()))
      }
      // Resolving the auth repository (id 15) pulls in the auth and session graph, so the first
      // activity repository also builds those.
      2 -> OfflineFirstActivityRepository(s.provideActivityDaoProvider.get(), s.provideActivityApiProvider.get(),
          s.provideAuthRepositoryProvider.get(), context, s.appUpdateGateProvider.get())
      // Every DAO branch (ids 3, 18, 20 to 22, 33, 35, 36, 43 and 70) reads the database from id
      // 4, so all DAOs share one AppDatabase as long as that provider returns one instance.
      3 -> DatabaseModule.provideActivityDao(s.provideAppDatabaseProvider.get())
      4 -> DatabaseModule.provideAppDatabase(context)
      // Every API branch (ids 5, 23, 25, 26, 34, 47, 50, 52, 57, 61, 71 and 78) goes through the
      // Retrofit of id 6, which is built from the OkHttp client of id 7 and its three
      // interceptors.
      5 -> NetworkModule.provideActivityApi(s.provideRetrofitProvider.get())
      6 -> NetworkModule.provideRetrofit(s.provideOkHttpClientProvider.get(), s.provideGsonProvider.get())
      7 -> NetworkModule.provideOkHttpClient(s.clientContextInterceptorProvider.get(), s.authInterceptorProvider.get(),
          s.provideLoggingInterceptorProvider.get())
      8 -> ClientContextInterceptor(s.appUpdateGateProvider.get(), s.provideGsonProvider.get())
      // The gate keeps its state in the private preferences file app_update_gate, paired with the
      // build's version code; most repositories below receive it.
      9 -> AppUpdateGate(context.getSharedPreferences("app_update_gate", Context.MODE_PRIVATE), ClientHeaders.versionCode)
      10 -> NetworkModule.provideGson()
      // Takes the token manager (id 12) and session events (id 13); the auth repository at id 15
      // takes the same two providers, which is where the network layer and the repository meet.
      11 -> AuthInterceptor(s.tokenManagerImplProvider.get(), s.provideGsonProvider.get(), s.authSessionEventsProvider.get())
      12 -> TokenManagerImpl(context)
      13 -> AuthSessionEvents()
      14 -> NetworkModule.provideLoggingInterceptor()
      // Building this reaches id 28 through androidUserSessionLifecycleProvider, and id 28 leads
      // back here through the reward bus; id 28 shows how that loop is broken.
      15 -> AppModule.provideAuthRepository(s.provideAuthDataSourceProvider.get(), s.provideUserRepositoryProvider.get(),
          s.provideServerAuthDataSourceProvider.get(), s.tokenManagerImplProvider.get(),
          s.androidUserSessionLifecycleProvider.get(), s.authSessionEventsProvider.get())
      16 -> AppModule.provideAuthDataSource(s.provideLocalAuthDataSourceProvider.get())
      17 -> AppModule.provideLocalAuthDataSource(context, s.provideUserDaoProvider.get())
      18 -> DatabaseModule.provideUserDao(s.provideAppDatabaseProvider.get())
      // Resolves five DAOs and the public API service, so creating the user repository also opens
      // the database.
      19 -> AppModule.provideUserRepository(s.provideUserDaoProvider.get(), s.provideActivityDaoProvider.get(), s.provideQuestDaoProvider.get(),
          s.provideFriendDaoProvider.get(), s.provideUserProfileDaoProvider.get(), s.providePublicApiServiceProvider.get())
      20 -> DatabaseModule.provideQuestDao(s.provideAppDatabaseProvider.get())
      21 -> DatabaseModule.provideFriendDao(s.provideAppDatabaseProvider.get())
      22 -> DatabaseModule.provideUserProfileDao(s.provideAppDatabaseProvider.get())
      23 -> NetworkModule.providePublicApiService(s.provideRetrofitProvider.get())
      // The profile sync state of id 27 is shared with the session lifecycle (id 28) and the
      // profile repository (id 55).
      24 -> AppModule.provideServerAuthDataSource(s.provideAuthApiProvider.get(), s.provideUserApiProvider.get(),
          s.tokenManagerImplProvider.get(), s.provideUserDaoProvider.get(), s.profileSyncStateProvider.get())
      25 -> NetworkModule.provideAuthApi(s.provideRetrofitProvider.get())
      26 -> NetworkModule.provideUserApi(s.provideRetrofitProvider.get())
      27 -> ProfileSyncState(context)
      // The reward bus (id 31) needs the pending ack repository (id 32), which needs the auth
      // repository (id 15), which needs this object; resolving the bus with get() here would
      // recurse through that loop. DoubleCheck.lazy defers and memoizes it, the coordinator's Lazy
      // lambda calls the provider on each get(), and the preview use case and push manager arrive
      // as plain providers, so none of them is built with this object.
      28 -> AndroidUserSessionLifecycle(context, s.provideAppDatabaseProvider.get(), s.provideAppPreferencesProvider.get(),
          s.networkSyncSchedulerProvider.get(), s.sharedPrefsSettingsRepositoryProvider.get(), s.profileSyncStateProvider.get(),
          DoubleCheck.lazy(s.rewardEventBusProvider), dagger.Lazy<RefreshCoordinator> { s.defaultRefreshCoordinatorProvider.get() },
          s.previewActivityUseCaseProvider, s.pushRegistrationManagerProvider, s.policyNoticeStoreProvider.get(),
          s.inboxBadgeStoreProvider.get())
      29 -> AppModule.provideAppPreferences(context)
      30 -> SharedPrefsSettingsRepository(context)
      // The bus takes the repository resolved, while the repository takes the bus only as a
      // provider, so building either one first completes without recursion.
      31 -> RewardEventBus(s.pendingAckRepositoryProvider.get())
      // rewardEventBusProvider is passed unresolved to close the loop with id 31; the other
      // dependencies are DAOs, the ack API, the auth repository and the inbox badge store.
      32 -> PendingAckRepository(s.providePendingAckDaoProvider.get(), s.provideAckApiProvider.get(),
          s.provideAuthRepositoryProvider.get(), s.rewardEventBusProvider, s.provideUserAchievementDaoProvider.get(),
          s.provideInventoryDaoProvider.get(), s.inboxBadgeStoreProvider.get())
      33 -> DatabaseModule.providePendingAckDao(s.provideAppDatabaseProvider.get())
      34 -> NetworkModule.provideAckApi(s.provideRetrofitProvider.get())
      35 -> DatabaseModule.provideUserAchievementDao(s.provideAppDatabaseProvider.get())
      36 -> DatabaseModule.provideInventoryDao(s.provideAppDatabaseProvider.get())
      37 -> InboxBadgeStore()
      // The coordinator gets the provider of the refresh-target set (id 39), not the set: seven of
      // the ten targets resolve the coordinator themselves, so building the set here would
      // recurse. The set is built only when that provider's get() runs, as a fresh set each time.
      38 -> DefaultRefreshCoordinator(s.setOfRefreshTargetProvider)
      // Every class that implements RefreshTarget, as a new set on each call.
      39 -> setOf<RefreshTarget>(
          s.appConfigRepositoryProvider.get(), s.questRepositoryImplProvider.get(), s.homeRepositoryProvider.get(),
          s.achievementRepositoryProvider.get(), s.inventoryRepositoryProvider.get(), s.socialRepositoryProvider.get(),
          s.profileRepositoryImplProvider.get(), s.eventRepositoryProvider.get(), s.storyRepositoryProvider.get(),
          s.pendingAckRepositoryProvider.get())
      // Resolving the coordinator here does not loop, because building id 38 never touches the
      // set; the same holds for every repository below that takes it.
      40 -> AchievementRepository(s.provideUserApiProvider.get(), s.provideUserAchievementDaoProvider.get(),
          s.providePendingAckDaoProvider.get(), s.pendingAckSeenSinkProvider.get(), s.snapshotStoreProvider.get(),
          s.authQuestsUserSourceProvider.get(), s.provideGsonProvider.get(), s.appUpdateGateProvider.get(),
          s.rewardEventBusProvider.get(), s.defaultRefreshCoordinatorProvider.get())
      // This sink, the read queue (id 53) and the push read marker (id 86) each wrap the pending
      // ack repository of id 32, so they act on one repository when that provider returns one
      // instance.
      41 -> PendingAckSeenSink(s.pendingAckRepositoryProvider.get())
      42 -> SnapshotStore(s.provideSnapshotDaoProvider.get(), s.provideGsonProvider.get())
      43 -> DatabaseModule.provideSnapshotDao(s.provideAppDatabaseProvider.get())
      // Most repositories below reach the auth repository only through this source rather than
      // taking id 15 directly.
      44 -> AuthQuestsUserSource(s.provideAuthRepositoryProvider.get())
      45 -> AppConfigRepository(s.providePublicApiServiceProvider.get(), s.appUpdateGateProvider.get(), s.provideGsonProvider.get())
      // Besides the shared API, snapshot and auth pieces, this repository resolves both badge
      // stores (ids 48 and 37) and the coordinator.
      46 -> HomeRepository(s.provideHomeApiProvider.get(), s.snapshotStoreProvider.get(), s.provideUserDaoProvider.get(),
          s.provideActivityDaoProvider.get(), s.authQuestsUserSourceProvider.get(), s.provideGsonProvider.get(),
          s.appUpdateGateProvider.get(), s.tabBadgeRepositoryProvider.get(), s.defaultRefreshCoordinatorProvider.get(),
          s.inboxBadgeStoreProvider.get())
      47 -> NetworkModule.provideHomeApi(s.provideRetrofitProvider.get())
      48 -> TabBadgeRepository(s.provideAuthRepositoryProvider.get(), s.provideQuestDaoProvider.get(), s.provideFriendDaoProvider.get(),
          s.provideUserAchievementDaoProvider.get(), s.provideInventoryDaoProvider.get())
      49 -> EventRepository(s.provideEventsApiProvider.get(), s.snapshotStoreProvider.get(), s.authQuestsUserSourceProvider.get(),
          s.provideGsonProvider.get(), s.appUpdateGateProvider.get(), s.defaultRefreshCoordinatorProvider.get())
      50 -> NetworkModule.provideEventsApi(s.provideRetrofitProvider.get())
      51 -> InventoryRepository(s.provideInventoryApiProvider.get(), s.provideInventoryDaoProvider.get(), s.provideUserDaoProvider.get(),
          s.snapshotStoreProvider.get(), s.authQuestsUserSourceProvider.get(), s.provideGsonProvider.get(),
          s.appUpdateGateProvider.get(), s.pendingAckItemReadQueueProvider.get(), s.defaultRefreshCoordinatorProvider.get(),
          s.inventoryRewardWatcherProvider.get())
      52 -> NetworkModule.provideInventoryApi(s.provideRetrofitProvider.get())
      53 -> PendingAckItemReadQueue(s.pendingAckRepositoryProvider.get())
      // The watcher takes the bus as a provider, so resolving it for InventoryRepository (id 51)
      // does not build the bus and its pending ack chain until that provider's get() runs.
      54 -> InventoryRewardWatcher(s.rewardEventBusProvider)
      55 -> ProfileRepositoryImpl(s.provideUserRepositoryProvider.get(), s.provideUserApiProvider.get(), s.profileSyncStateProvider.get(),
          s.provideUserDaoProvider.get(), s.snapshotStoreProvider.get(), s.authQuestsUserSourceProvider.get(),
          s.provideGsonProvider.get(), s.appUpdateGateProvider.get(), s.defaultRefreshCoordinatorProvider.get())
      // The widest set of dependencies here: it resolves the reward bus, the coordinator and the
      // user-state synchronizer of id 58 all at once.
      56 -> QuestRepositoryImpl(s.provideUserRepositoryProvider.get(), s.provideQuestApiProvider.get(), s.provideQuestDaoProvider.get(),
          s.provideActivityDaoProvider.get(), s.provideSnapshotDaoProvider.get(), s.provideUserDaoProvider.get(),
          s.authQuestsUserSourceProvider.get(), s.provideGsonProvider.get(), s.appUpdateGateProvider.get(),
          s.rewardEventBusProvider.get(), s.userStateSynchronizerImplProvider.get(), s.defaultRefreshCoordinatorProvider.get())
      57 -> NetworkModule.provideQuestApi(s.provideRetrofitProvider.get())
      58 -> UserStateSynchronizerImpl(s.provideUserRepositoryProvider.get(), s.provideUserAchievementDaoProvider.get(),
          s.provideUserDaoProvider.get())
      // Unlike the other snapshot-backed repositories, this one takes the snapshot DAO directly,
      // not the snapshot store of id 42.
      59 -> StoryRepository(s.provideQuestApiProvider.get(), s.provideSnapshotDaoProvider.get(), s.authQuestsUserSourceProvider.get(),
          s.provideGsonProvider.get(), s.appUpdateGateProvider.get())
      60 -> SocialRepository(s.provideSocialApiProvider.get(), s.provideUserApiProvider.get(), s.provideFriendDaoProvider.get(),
          s.snapshotStoreProvider.get(), s.authQuestsUserSourceProvider.get(), s.provideGsonProvider.get(),
          s.appUpdateGateProvider.get(), s.defaultRefreshCoordinatorProvider.get(), s.rewardEventBusProvider.get())
      61 -> NetworkModule.provideSocialApi(s.provideRetrofitProvider.get())
      62 -> PreviewActivityUseCase(s.provideActivityApiProvider.get(), s.provideGsonProvider.get(), s.appUpdateGateProvider.get())
      // The bound push client is cast to the concrete class the manager accepts; if
      // bindPushProviderClientProvider supplied another implementation, this cast would throw
      // ClassCastException.
      63 -> PushRegistrationManager(s.providePushConfigProvider.get(), s.bindPushProviderClientProvider.get() as RuStorePushProviderClient,
          s.pushTokenRepositoryProvider.get())
      // The project id is a build setting (empty: push stays off); the start command may set it.
      64 -> PushConfig(System.getProperty("push.projectId").orEmpty(), ClientHeaders.versionCode)
      65 -> RuStorePushProviderClient()
      // The bound storage is cast to SharedPrefsPushTokenStorage the same way, and this branch
      // passes the context module itself rather than the context read above.
      66 -> PushTokenRepository(s.bindPushTokenStorageProvider.get() as SharedPrefsPushTokenStorage, s.providePushConfigProvider.get(),
          s.applicationContextModule)
      67 -> SharedPrefsPushTokenStorage(context)
      68 -> PolicyNoticeStore(context)
      // Unlike ids 1 and 77, this factory receives the analytics DAO and API already resolved when
      // the factory is built.
      69 -> AnalyticsUploadWorker_AssistedFactory(s.provideAnalyticsEventDaoProvider.get(), s.provideAnalyticsApiProvider.get())
      70 -> DatabaseModule.provideAnalyticsEventDao(s.provideAppDatabaseProvider.get())
      71 -> NetworkModule.provideAnalyticsApi(s.provideRetrofitProvider.get())
      72 -> CrashUploadWorker_AssistedFactory(s.provideAnalyticsApiProvider.get(), s.sharedPrefsSettingsRepositoryProvider.get(),
          s.tokenManagerImplProvider.get())
      // The daily reminder factory and the quest expiry factory (id 79) get the notification
      // manager as a provider, so the manager and its analytics logger are built only when that
      // provider's get() runs.
      73 -> DailyReminderWorker_AssistedFactory(s.appNotificationManagerProvider)
      74 -> AppNotificationManager(context, s.notificationPreferenceCheckerProvider.get(), s.serverAnalyticsLoggerProvider.get(),
          s.sharedPrefsSettingsRepositoryProvider.get())
      75 -> NotificationPreferenceChecker(s.sharedPrefsSettingsRepositoryProvider.get())
      76 -> ServerAnalyticsLogger(context, s.provideAnalyticsEventDaoProvider.get(), s.sharedPrefsSettingsRepositoryProvider.get())
      // Each call of this lambda makes a new PushTokenUploader and resolves its API, token
      // repository and token manager at that moment.
      77 -> PushTokenUploadWorker_AssistedFactory { PushTokenUploader(s.provideNotificationsApiProvider.get(),
          s.pushTokenRepositoryProvider.get(), s.tokenManagerImplProvider.get()) }
      78 -> NetworkModule.provideNotificationsApi(s.provideRetrofitProvider.get())
      79 -> QuestExpiryWorker_AssistedFactory(s.appNotificationManagerProvider)
      // All three dependencies stay providers; the token manager one is adapted into a
      // javax.inject.Provider typed to the TokenManager interface, since its own provider yields
      // TokenManagerImpl.
      80 -> SettingsSyncWorker_AssistedFactory(s.sharedPrefsSettingsRepositoryProvider, s.provideUserApiProvider,
          javax.inject.Provider<TokenManager> { s.tokenManagerImplProvider.get() })
      81 -> ImageModule.provideImageLoader(context)
      // A new PushNotifier is made for each handler built, wrapping the resolved notification
      // manager.
      82 -> PushMessageHandler(PushNotifier(s.appNotificationManagerProvider.get()), s.tokenManagerImplProvider.get())
      83 -> DeepLinkDispatcher(s.pendingInviteStoreProvider.get(), s.pendingNavigationStoreProvider.get())
      84 -> PendingInviteStore(context)
      85 -> PendingNavigationStore()
      86 -> InboxPushReadMarker(s.pendingAckRepositoryProvider.get())
      87 -> HistoryRepository(s.provideUserApiProvider.get(), s.provideActivityDaoProvider.get(), s.provideUserDaoProvider.get(),
          s.snapshotStoreProvider.get(), s.authQuestsUserSourceProvider.get(), s.provideGsonProvider.get(),
          s.appUpdateGateProvider.get())
      88 -> UpdateSheetController()
      89 -> FeedRepository(s.provideSocialApiProvider.get(), s.snapshotStoreProvider.get(), s.authQuestsUserSourceProvider.get(),
          s.provideGsonProvider.get(), s.appUpdateGateProvider.get(), s.rewardEventBusProvider.get())
      90 -> InboxRepository(s.provideNotificationsApiProvider.get(), s.snapshotStoreProvider.get(), s.authQuestsUserSourceProvider.get(),
          s.provideGsonProvider.get(), s.appUpdateGateProvider.get(), s.pendingAckRepositoryProvider.get(),
          s.inboxBadgeStoreProvider.get())
      91 -> PolicyNoticeRepository(s.policyNoticeStoreProvider.get(), s.providePublicApiServiceProvider.get(), s.provideUserApiProvider.get())
      // These two branches pass the implementations of ids 55 and 56 through module functions,
      // drawing on the same providers that feed the refresh-target set, so both paths see one
      // object when those providers return one instance.
      92 -> AppModule.provideProfileRepository(s.profileRepositoryImplProvider.get())
      93 -> WorkoutsModule.provideQuestRepository(s.questRepositoryImplProvider.get())
      // UpdatePromptSession, like UpdateSheetController at id 88, is built with no dependencies.
      94 -> UpdatePromptSession()
      else -> throw AssertionError(id)
    } as T
  }
}

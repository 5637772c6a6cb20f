/*
 * Builds the SDK's services on demand from one zero-argument function object whose integer id
 * picks the branch to run. Each branch reads the host application and its options from the config
 * held in ConfigModule, and fails with IllegalStateException through configOrThrow when that
 * config is absent. Each branch pulls its other dependencies from ServiceLocator and HttpModule,
 * so building one service can in turn build the services it reads. ConfigModule must therefore be
 * initialised before any preset is invoked. The companion holds one preset per id, and the class
 * keeps no cache of what it returns.
 */
package ru.rustore.sdk.pushclient.tasks

import androidx.core.app.NotificationManagerCompat
import androidx.work.Data
import coil.network.EmptyNetworkObserver
import coil.request.RequestService
import com.google.common.base.Joiner
import com.vk.push.common.DefaultLogger
import com.vk.push.common.HostInfoProvider
import com.vk.push.common.analytics.EmptyAnalyticsSender
import com.vk.push.core.analytics.AnalyticsTimingsStoreImpl
import com.vk.push.core.data.repository.CallingAppRepositoryImpl
import com.vk.push.core.data.repository.CrashSenderImpl
import com.vk.push.core.data.repository.`CrashSenderRepositoryFactory$$ExternalSyntheticLambda0`
import com.vk.push.core.data.repository.`CrashSenderRepositoryFactory$$ExternalSyntheticLambda1`
import com.vk.push.core.data.repository.IssueKeyBlackListRepository
import com.vk.push.core.data.repository.PackagesRepositoryImpl
import com.vk.push.core.deviceid.DeviceIdRepositoryProvider
import com.vk.push.core.feature.FeatureManagerImpl
import com.vk.push.core.network.http.BaseHttpHeadersHolder
import com.vk.push.core.network.http.HttpClient
import kotlin.jvm.internal.Lambda
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.MultipartBody
import okio.Okio
import okio.Path
import retrofit2.`OkHttpCall$1`
import ru.rustore.sdk.metrics.MetricsClient
import ru.rustore.sdk.metrics.internal.a1
import ru.rustore.sdk.pushclient.analytics.MetricsReporter
import ru.rustore.sdk.pushclient.common.BackOffRetryPolicy
import ru.rustore.sdk.pushclient.retry.ContextDataSource
import ru.rustore.sdk.pushclient.core.DefaultPushClientComponent
import ru.rustore.sdk.pushclient.data.AppInfoStorage
import ru.rustore.sdk.pushclient.support.ApplicationHolder
import ru.rustore.sdk.pushclient.support.ClientConfig
import ru.rustore.sdk.pushclient.data.MessageSerializer
import ru.rustore.sdk.pushclient.support.NotificationIdStore
import ru.rustore.sdk.pushclient.u.ExternalAppsRepository
import ru.rustore.sdk.pushclient.projectid.ProjectIdProvider
import ru.rustore.sdk.pushclient.projectid.ProjectIdProviderImpl
import ru.rustore.sdk.pushclient.modules.AppInfoProvider
import ru.rustore.sdk.pushclient.repository.ApplicationRepository
import ru.rustore.sdk.pushclient.modules.ConnectionPoolHolder
import ru.rustore.sdk.pushclient.modules.DataComponentHolder
import ru.rustore.sdk.pushclient.modules.EmptyModule
import ru.rustore.sdk.pushclient.modules.JoinerHolder
import ru.rustore.sdk.pushclient.modules.PushMessageRepository
import ru.rustore.sdk.pushclient.modules.RepositoryHolder
import ru.rustore.sdk.pushclient.modules.StorageHolder
import ru.rustore.sdk.pushclient.repository.TopicRepository
import ru.rustore.sdk.pushclient.service.PushServiceInitializer
import ru.rustore.sdk.pushclient.settings.SettingsStore
import ru.rustore.sdk.pushclient.storage.PushStorage

/**
 * Creates the SDK's lazily provided services; [classId] selects which one is built.
 */
class ServiceFactory(arity: Int, @JvmField val classId: Int) : Lambda<Any>(arity), Function0<Any> {

    /**
     * Returns a newly constructed object for most ids. Id 0 returns the config's
     * externalComponent, and id 15 hands off to DeviceIdRepositoryProvider.initIfRequired, so
     * whether those two repeat an instance depends on the config and that provider. Callers
     * receive Any and must cast it to the type that their id's branch returns.
     */
    override fun invoke(): Any {
        // Ids 0 to 27 have their own branch. Every other id falls through to the final branch and
        // yields a TopicRepository.
        when (classId) {
            0 -> {
                // This branch builds nothing and hands back the component already stored in the
                // config.
                return configOrThrow().externalComponent
            }
            1 -> {
                val pushSettings = ServiceLocator.pushSettings()
                val call = `OkHttpCall$1`(pushSettings, NetworkLogger.logger)
                // This pool is built from the data component holder and goes to the component
                // directly. The nested pair below goes onto the dispatcher instead.
                val pool = ConnectionPool(ServiceLocator.dataComponentHolder.value)
                val action = ServiceAction(1, 6, null)
                // pool2 wraps pool1, which wraps a ServiceAction preset. Only pool2 is used
                // further.
                val pool1 = ConnectionPool(9, action)
                val pool2 = ConnectionPool(6, pool1)
                val ipcClientsRepository = ServiceLocator.ipcClientsRepository.value
                // Retries follow the default request back-off, wrapped in a BackOffRetryPolicy
                // that the dispatcher carries.
                val backOff = Okio.createDefaultBackOffForRequest()
                val retryPolicy = BackOffRetryPolicy(backOff)
                val logger = SdkLogger.logger
                val dispatcher = Dispatcher()
                // The dispatcher is filled field by field after construction, so all four
                // assignments must happen before it is handed to DefaultPushClientComponent. Its
                // fields receive the pool chain, the retry policy, the IPC clients repository and
                // a tagged logger.
                dispatcher.executorServiceOrNull = pool2
                dispatcher.readyAsyncCalls = retryPolicy
                dispatcher.runningAsyncCalls = ipcClientsRepository
                // The logger is created with the tag RegisterPushTokenUseCase, so its output
                // carries that name.
                dispatcher.runningSyncCalls = logger.createLogger("RegisterPushTokenUseCase")
                val pushServiceInitializer = ServiceLocator.pushServiceInitializer.value
                val pushStorage = ServiceLocator.pushStorage.value
                val builder = MultipartBody.Builder(pushServiceInitializer, pushStorage)
                val sender = ServiceLocator.analyticsSender()
                val analyticsTimingsStore = ServiceLocator.analyticsTimingsStore.value
                val appInfoProvider = ServiceLocator.appInfoProvider.value
                val action1 = ServiceAction(1, 2, null)
                // Nine collaborators are passed in this order, headed by a fresh ServiceAction
                // preset. The same pushSettings reference is also held by the OkHttpCall$1 built
                // above.
                return DefaultPushClientComponent(
                    action1,
                    pushSettings,
                    call,
                    pool,
                    dispatcher,
                    builder,
                    sender,
                    analyticsTimingsStore,
                    appInfoProvider,
                )
            }
            2 -> {
                val headersHolder = HttpModule.headersHolder.value
                // Without a config the next line throws anyway. So the DefaultLogger tagged
                // VkpnsClientSdk only stands in when a config exists but carries no logger.
                val logger = ConfigModule.config?.logger ?: DefaultLogger("VkpnsClientSdk")
                val applicationContext = configOrThrow().application.applicationContext
                val crashReporterRepository = ServiceLocator.crashReporterRepository.value
                // Builds the client on the shared headers holder from HttpModule. The trailing 219
                // is passed as given and differs from the 91 used by the form client in branch 4.
                return HttpClient(headersHolder, applicationContext, crashReporterRepository, logger, 219)
            }
            3 -> {
                val packageName = configOrThrow().application.applicationContext.packageName
                // The headers name the SDK as client_sdk/7.5.0, include the host app's package
                // name and declare JSON bodies in UTF-8.
                return BaseHttpHeadersHolder("client_sdk/7.5.0", packageName, "application/json; charset=utf-8")
            }
            4 -> {
                val packageName = configOrThrow().application.applicationContext.packageName
                // This client gets its own holder instead of the shared one from HttpModule. The
                // holder is identical to branch 3's except that bodies are declared
                // form-urlencoded.
                val headersHolder = BaseHttpHeadersHolder(
                    "client_sdk/7.5.0",
                    packageName,
                    "application/x-www-form-urlencoded; charset=utf-8",
                )
                // This uses the same logger fallback as branch 2, which takes effect only when the
                // config has no logger.
                val logger = ConfigModule.config?.logger ?: DefaultLogger("VkpnsClientSdk")
                val applicationContext = configOrThrow().application.applicationContext
                val crashReporterRepository = ServiceLocator.crashReporterRepository.value
                return HttpClient(headersHolder, applicationContext, crashReporterRepository, logger, 91)
            }
            5 -> {
                val applicationContext = configOrThrow().application.applicationContext
                // The metrics client is taken from a holder looked up by application context. The
                // cast throws ClassCastException if that value is not a MetricsClient.
                val metricsClient = a1.o.a(applicationContext).m.value as MetricsClient
                val pushMessageRepository = ServiceLocator.pushMessageRepository.value
                val featureManager = ServiceLocator.featureManager.value
                val analyticsTimingsStore = ServiceLocator.analyticsTimingsStore.value
                // The reporter combines the metrics client with push messages, timing data and the
                // feature manager, so building it may also build those three services.
                return MetricsReporter(metricsClient, pushMessageRepository, analyticsTimingsStore, featureManager)
            }
            6 -> {
                // Wraps the config's Application in a new ApplicationHolder, which the repository
                // receives.
                val applicationHolder = ApplicationHolder(configOrThrow().application)
                return ApplicationRepository(applicationHolder)
            }
            7 -> {
                val packageManager = configOrThrow().application.applicationContext.packageManager
                val builder = Data.Builder(22, packageManager)
                val messageSerializer = MessageSerializer(0)
                // App info uses two separate data stores, one for the data and one for its cache.
                // Both are looked up on the application context within FileDataStores' scope.
                val appInfoStorage = with(FileDataStores) {
                    AppInfoStorage(
                        configOrThrow().application.applicationContext.appInfoDataStore,
                        configOrThrow().application.applicationContext.appInfoCacheDataStore,
                    )
                }
                val httpClient = HttpModule.httpClient.value
                // When the config supplies no HostInfoProvider, a Path.Companion(3) instance is
                // used in its place, so the provider passed on is never null.
                val provider: HostInfoProvider = configOrThrow().hostInfoProvider ?: Path.Companion(3)
                val builder1 = MultipartBody.Builder(httpClient, provider)
                val dataSource = ContextDataSource(configOrThrow().application.applicationContext, 0)
                val pool = ConnectionPool(7, dataSource)
                val action = ServiceAction(1, 3, null)
                val sender = ServiceLocator.analyticsSender()
                // The seven parts are passed in constructor order: the package-manager builder,
                // the serializer, the storage, the HTTP builder with host info, the pool over the
                // data source, a ServiceAction preset and the analytics sender.
                return AppInfoProvider(builder, messageSerializer, appInfoStorage, builder1, pool, action, sender)
            }
            8 -> {
                // The Joiner is built from the config's sdkType. Branch 25 builds another Joiner
                // with the same arguments, so the two holders do not share one instance.
                val joiner = Joiner(10, configOrThrow().sdkType, false)
                val messageSerializer = ServiceLocator.provideMessageSerializer()
                val dataSource = ContextDataSource(configOrThrow().application.applicationContext, '\u0000')
                val deviceIdRepository = ServiceLocator.deviceIdRepository.value
                val featureManager = ServiceLocator.featureManager.value
                // The repository depends on the device id repository and the feature manager, so
                // building it may also build those.
                return PushMessageRepository(joiner, messageSerializer, dataSource, deviceIdRepository, featureManager)
            }
            9 -> {
                val dataSource = ContextDataSource(configOrThrow().application.applicationContext, '\u0000')
                return CallingAppRepositoryImpl(dataSource)
            }
            10 -> {
                val dataStore = with(FileDataStores) {
                    configOrThrow().application.applicationContext.settingsDataStore
                }
                return SettingsStore(dataStore)
            }
            11 -> {
                // The serializer comes from ServiceLocator.provideMessageSerializer, the same
                // source that branch 8 uses. Branch 7 instead makes its own MessageSerializer(0).
                return DataComponentHolder(ServiceLocator.provideMessageSerializer())
            }
            12 -> {
                val dataStore = with(FileDataStores) {
                    configOrThrow().application.applicationContext.connectionPoolDataStore
                }
                // This pool is backed by the connection-pool data store, not by the data component
                // holder that branch 1 uses.
                return ConnectionPoolHolder(ConnectionPool(dataStore))
            }
            13 -> {
                val service = RequestService(configOrThrow().application.applicationContext, 20)
                val pushStorage = ServiceLocator.pushStorage.value
                // The initializer receives the push storage from ServiceLocator, so building it
                // may also build that storage.
                return PushServiceInitializer(service, pushStorage)
            }
            14 -> {
                // The observer is created before the reflection attempt and reaches only the real
                // reporter. The stub path never receives it.
                val observer = EmptyNetworkObserver(28)
                val applicationContext = configOrThrow().application.applicationContext
                val logger = ServiceLocator.logger
                val issueKeyBlackListRepository = ServiceLocator.issueKeyBlackListRepository.value
                // Tracer's crash reporter is used when it is on the classpath, otherwise a stub.
                return try {
                    // Picks the first public constructor and passes the context plus this SDK's
                    // package name. A class missing from the classpath, or a constructor with
                    // another signature, throws and lands in the catch below.
                    val tracerLite = Class.forName("ru.ok.tracer.lite.TracerLite").constructors.first()
                        .newInstance(applicationContext, "ru.rustore.sdk.pushclient")
                    val tracerCrashReporterClass =
                        Class.forName("ru.ok.tracer.lite.crash.report.TracerCrashReportLite")
                    val tracerCrashReporter = tracerCrashReporterClass.constructors.first().newInstance(tracerLite)
                    // The report method is found by name and by a parameter count of two. If none
                    // matches, first throws NoSuchElementException, which also selects the stub.
                    val reportMethod = tracerCrashReporterClass.methods.first {
                        it.name == "report" && it.parameterTypes.size == 2
                    }
                    // This is logged before CrashSenderImpl is built. A failure while constructing
                    // it therefore still ends in the stub, after this message has been written.
                    logger.info("Using real crash reporter", null)
                    CrashSenderImpl(
                        `CrashSenderRepositoryFactory$$ExternalSyntheticLambda0`(observer, reportMethod, tracerCrashReporter),
                        issueKeyBlackListRepository,
                    )
                } catch (e: Throwable) {
                    // Catching Throwable means any failure in the reflection, including linkage
                    // errors, yields the stub instead of propagating out of invoke.
                    logger.info("Using stub crash reporter", null)
                    `CrashSenderRepositoryFactory$$ExternalSyntheticLambda1`(0)
                }
            }
            15 -> {
                // The device id repository is obtained through the provider rather than
                // constructed here. The provider receives the application context and the shared
                // ServiceLocator logger.
                return DeviceIdRepositoryProvider.initIfRequired(
                    configOrThrow().application.applicationContext,
                    ServiceLocator.logger,
                )
            }
            // Returns a fresh EmptyAnalyticsSender on every call.
            16 -> return EmptyAnalyticsSender()
            17 -> {
                val featureManager = ServiceLocator.featureManager.value
                // This Dispatcher takes a context and the name vkpns_client_external_apps_config,
                // a different constructor from the no-argument one in branch 1. It backs the
                // external apps repository.
                val dispatcher = Dispatcher(
                    configOrThrow().application.applicationContext,
                    "vkpns_client_external_apps_config",
                )
                return ExternalAppsRepository(featureManager, dispatcher)
            }
            18 -> {
                val applicationContext = configOrThrow().application.applicationContext
                val crashReporterRepository = ServiceLocator.crashReporterRepository.value
                val httpClient = HttpModule.featureHttpClient.value
                val issueKeyBlackListRepository = ServiceLocator.issueKeyBlackListRepository.value
                val deviceIdRepository = ServiceLocator.deviceIdRepository.value
                // The feature manager uses featureHttpClient, not the general httpClient. It also
                // reads the crash reporter, blacklist and device id repositories, so building it
                // can build all four first.
                return FeatureManagerImpl(
                    applicationContext,
                    httpClient,
                    crashReporterRepository,
                    issueKeyBlackListRepository,
                    deviceIdRepository,
                )
            }
            19 -> {
                // Test mode selects ProjectIdProviderImpl, which gets its context and projectId
                // assigned after construction. Otherwise ProjectIdProvider receives both through
                // its constructor. requireConfig is called again for each value read.
                val projectIdProvider = if (ConfigModule.requireConfig().testModeEnabled) {
                    val applicationContext = ConfigModule.requireConfig().application.applicationContext
                    val projectId = ConfigModule.requireConfig().projectId
                    val provider = ProjectIdProviderImpl()
                    provider.context = applicationContext
                    provider.projectId = projectId
                    provider
                } else {
                    val applicationContext = ConfigModule.requireConfig().application.applicationContext
                    val projectId = ConfigModule.requireConfig().projectId
                    ProjectIdProvider(applicationContext, projectId)
                }
                // Two ServiceAction presets go to ClientConfig, together with the chosen provider
                // and the feature manager.
                val action = ServiceAction(1, 4, null)
                val action1 = ServiceAction(1, 5, null)
                val featureManager = ServiceLocator.featureManager.value
                val clientConfig = ClientConfig(projectIdProvider, action, action1, featureManager)
                return RepositoryHolder(clientConfig)
            }
            20 -> {
                return IssueKeyBlackListRepository(configOrThrow().application.applicationContext)
            }
            21 -> {
                val dataStore = with(FileDataStores) {
                    configOrThrow().application.applicationContext.notificationIdDataStore
                }
                // Notification ids live in their own data store, wrapped first in
                // NotificationIdStore and then in StorageHolder.
                return StorageHolder(NotificationIdStore(dataStore))
            }
            22 -> {
                // Wraps the application context, and a new NotificationManagerCompat is made on
                // every call.
                return NotificationManagerCompat(configOrThrow().application.applicationContext)
            }
            23 -> {
                val packageManager = configOrThrow().application.applicationContext.packageManager
                val builder = Data.Builder(22, packageManager)
                val dataSource = ContextDataSource(configOrThrow().application.applicationContext, '\u0000')
                // Uses the same package-manager builder as branch 7, but with the Char form of
                // ContextDataSource.
                return PackagesRepositoryImpl(builder, dataSource)
            }
            24 -> {
                // Notifications and the last push message use two separate stores. Both are taken
                // from the application context within FileDataStores' scope.
                return with(FileDataStores) {
                    PushStorage(
                        configOrThrow().application.applicationContext.notificationDataStore,
                        configOrThrow().application.applicationContext.lastPushMessageStore,
                    )
                }
            }
            25 -> {
                val joiner = Joiner(10, configOrThrow().sdkType, false)
                return JoinerHolder(joiner)
            }
            26 -> {
                ServiceAction(1, 7, null)
                val logger = ServiceLocator.logger
                val emptyModule = EmptyModule()
                logger.createLogger(emptyModule)
                return emptyModule
            }
            27 -> return AnalyticsTimingsStoreImpl()
            else -> {
                // Reached for id 28 and for any id without its own branch. The configOrThrow call
                // here still fails when the SDK config is not set.
                HttpModule.httpClient.value
                configOrThrow()
                ServiceLocator.pushStorage.value
                val topicRepository = TopicRepository()
                ServiceLocator.logger.createLogger("TopicRepo")
                return topicRepository
            }
        }
    }

    /**
     * Holds one shared preset per id, each with arity 0 to match the no-argument invoke.
     * DEFAULT_INSTANCE is the id 0 preset, which returns the config's external component.
     */
    companion object {

        @JvmField
        val FACTORY_1 = ServiceFactory(0, 1)

        @JvmField
        val FACTORY_2 = ServiceFactory(0, 2)

        @JvmField
        val FACTORY_3 = ServiceFactory(0, 3)

        @JvmField
        val FACTORY_4 = ServiceFactory(0, 4)

        @JvmField
        val FACTORY_5 = ServiceFactory(0, 5)

        @JvmField
        val FACTORY_6 = ServiceFactory(0, 6)

        @JvmField
        val FACTORY_7 = ServiceFactory(0, 7)

        @JvmField
        val FACTORY_8 = ServiceFactory(0, 8)

        @JvmField
        val FACTORY_9 = ServiceFactory(0, 9)

        @JvmField
        val FACTORY_10 = ServiceFactory(0, 10)

        @JvmField
        val FACTORY_11 = ServiceFactory(0, 11)

        @JvmField
        val FACTORY_12 = ServiceFactory(0, 12)

        @JvmField
        val FACTORY_13 = ServiceFactory(0, 13)

        @JvmField
        val FACTORY_14 = ServiceFactory(0, 14)

        @JvmField
        val FACTORY_15 = ServiceFactory(0, 15)

        @JvmField
        val FACTORY_16 = ServiceFactory(0, 16)

        @JvmField
        val FACTORY_17 = ServiceFactory(0, 17)

        @JvmField
        val FACTORY_18 = ServiceFactory(0, 18)

        @JvmField
        val FACTORY_19 = ServiceFactory(0, 19)

        @JvmField
        val FACTORY_20 = ServiceFactory(0, 20)

        @JvmField
        val FACTORY_21 = ServiceFactory(0, 21)

        @JvmField
        val FACTORY_22 = ServiceFactory(0, 22)

        @JvmField
        val FACTORY_23 = ServiceFactory(0, 23)

        @JvmField
        val FACTORY_24 = ServiceFactory(0, 24)

        @JvmField
        val FACTORY_25 = ServiceFactory(0, 25)

        @JvmField
        val FACTORY_26 = ServiceFactory(0, 26)

        @JvmField
        val FACTORY_27 = ServiceFactory(0, 27)

        /**
         * Id 28 has no branch of its own, so this preset builds a TopicRepository through the
         * fallback.
         */
        @JvmField
        val FACTORY_28 = ServiceFactory(0, 28)

        @JvmField
        val DEFAULT_INSTANCE = ServiceFactory(0, 0)
    }
}

// The SDK config must be set through ConfigModule.init() before any service is built.
private fun configOrThrow() = ConfigModule.config
    ?: throw IllegalStateException("ConfigModule.init() must be called before accessing its members")

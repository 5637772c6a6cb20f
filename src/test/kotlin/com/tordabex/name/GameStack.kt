package com.tordabex.name

import android.content.Context
import android.os.Looper
import androidx.hilt.work.WorkerAssistedFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import backend.BackendStandIn
import com.tordabex.name.auth.AuthSessionEvents
import com.tordabex.name.auth.TokenManager
import com.tordabex.name.auth.TokenManagerImpl
import com.tordabex.name.data.remote.interceptor.AuthInterceptor
import com.tordabex.name.data.remote.interceptor.ClientContextInterceptor
import com.tordabex.name.data.repository.AuthQuestsUserSource
import com.tordabex.name.data.repository.EventRepository
import com.tordabex.name.data.repository.HistoryRepository
import com.tordabex.name.data.repository.HomeRepository
import com.tordabex.name.data.repository.InboxBadgeStore
import com.tordabex.name.data.repository.OfflineFirstActivityRepository
import com.tordabex.name.data.repository.PendingAckRepository
import com.tordabex.name.data.repository.ProfileSyncState
import com.tordabex.name.data.repository.QuestRepositoryImpl
import com.tordabex.name.data.repository.SnapshotStore
import com.tordabex.name.data.repository.StoryRepository
import com.tordabex.name.database.AppDatabase
import com.tordabex.name.di.AppModule
import com.tordabex.name.di.DatabaseModule
import com.tordabex.name.di.NetworkModule
import com.tordabex.name.navigation.TabBadgeRepository
import com.tordabex.name.refresh.DefaultRefreshCoordinator
import com.tordabex.name.refresh.RefreshTarget
import com.tordabex.name.repository.AuthRepository
import com.tordabex.name.rewards.RewardEventBus
import com.tordabex.name.sync.ActivitySyncRunner
import com.tordabex.name.sync.ActivitySyncWorker
import com.tordabex.name.sync.ActivitySyncWorker_AssistedFactory
import com.tordabex.name.sync.UserStateSynchronizerImpl
import com.tordabex.name.update.AppUpdateGate
import java.time.Duration
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/**
 * The singletons of these jobs, built with their constructors and provide functions as the DI
 * component builds them, against the backend stand-in; [signIn] makes a player and logs in.
 */
class GameStack(val context: Context, val backend: BackendStandIn) {
    init {
        AuthInterceptor.baseUrl = backend.baseUrl
    }

    val db: AppDatabase = DatabaseModule.provideAppDatabase(context)
    val tokens: TokenManager = TokenManagerImpl(context)
    val gson = NetworkModule.provideGson()
    val gate = AppUpdateGate(context.getSharedPreferences("update_gate", Context.MODE_PRIVATE), 7)
    /**
     * The same instance goes to AuthInterceptor and to AuthRepository, which links the
     * interceptor's session events to the repository.
     */
    private val events = AuthSessionEvents()
    val retrofit = NetworkModule.provideRetrofit(
        NetworkModule.provideOkHttpClient(
            ClientContextInterceptor(gate, gson), AuthInterceptor(tokens, gson, events), NetworkModule.provideLoggingInterceptor(),
        ),
        gson,
    )
    val userApi = NetworkModule.provideUserApi(retrofit)
    val userRepository = AppModule.provideUserRepository(
        db.userDao(), db.activityDao(), db.questDao(), db.friendDao(), db.userProfileDao(), NetworkModule.providePublicApiService(retrofit),
    )
    val authRepository = AuthRepository(
        AppModule.provideAuthDataSource(AppModule.provideLocalAuthDataSource(context, db.userDao())),
        userRepository,
        AppModule.provideServerAuthDataSource(NetworkModule.provideAuthApi(retrofit), userApi, tokens, db.userDao(), ProfileSyncState(context)),
        tokens,
        null,
        events,
    )
    val currentUser = AuthQuestsUserSource(authRepository)
    val snapshots = SnapshotStore(db.snapshotDao(), gson)
    /**
     * The lambda reads quests, story, eventRepository and home when the provider is called, not
     * here. Calling it before the constructor has assigned them would find them still null.
     */
    val refreshCoordinator = DefaultRefreshCoordinator(Provider { setOf<RefreshTarget>(quests, story, eventRepository, home) })
    /**
     * Assigned in the also of [ackRepository] right after that repository is built.
     * PendingAckRepository gets it only through a Provider, which breaks the cycle between the
     * two. A call to that provider before the assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rewardEventBus: RewardEventBus
    val ackRepository = PendingAckRepository(
        db.pendingAckDao(), NetworkModule.provideAckApi(retrofit), authRepository, Provider { rewardEventBus },
    ).also { rewardEventBus = RewardEventBus(it) }
    val activityApi = NetworkModule.provideActivityApi(retrofit)
    val activities = OfflineFirstActivityRepository(db.activityDao(), activityApi, authRepository, context, gate)
    private val questApi = NetworkModule.provideQuestApi(retrofit)
    /**
     * Declared after [ackRepository], so [rewardEventBus] is already assigned when it is passed
     * here directly. The quest API client is shared with [story].
     */
    val quests: QuestRepositoryImpl = QuestRepositoryImpl(
        userRepository, questApi, db.questDao(), db.activityDao(), db.snapshotDao(), db.userDao(), currentUser, gson, gate,
        rewardEventBus, UserStateSynchronizerImpl(userRepository, db.userAchievementDao(), db.userDao()), refreshCoordinator,
    )
    val story: StoryRepository = StoryRepository(questApi, db.snapshotDao(), currentUser, gson, gate)
    /**
     * Reads and writes through the shared [snapshots] store, as [home] and [history] do. [quests]
     * and [story] use the snapshot DAO directly instead.
     */
    val eventRepository: EventRepository = EventRepository(NetworkModule.provideEventsApi(retrofit), snapshots, currentUser, gson, gate, refreshCoordinator)
    /**
     * The TabBadgeRepository and the InboxBadgeStore built here belong to this repository alone
     * and are not shared with the rest of the stack.
     */
    val home: HomeRepository = HomeRepository(
        NetworkModule.provideHomeApi(retrofit), snapshots, db.userDao(), db.activityDao(), currentUser, gson, gate,
        TabBadgeRepository(authRepository, db.questDao(), db.friendDao(), db.userAchievementDao(), db.inventoryDao()),
        refreshCoordinator, InboxBadgeStore(),
    )
    val history = HistoryRepository(userApi, db.activityDao(), db.userDao(), snapshots, currentUser, gson, gate)

    /** WorkManager's worker factory as the component makes it: HiltWorkerFactory over the assisted factories. */
    val workerFactory: WorkerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(
        mapOf(
            ActivitySyncWorker::class.java.name to Provider<WorkerAssistedFactory<out ListenableWorker>> {
                // Each ActivitySyncWorker this factory builds gets a new ActivitySyncRunner over
                // this stack's [activities] and [refreshCoordinator].
                ActivitySyncWorker_AssistedFactory { ctx, params ->
                    ActivitySyncWorker(ctx, params, ActivitySyncRunner(activities, refreshCoordinator))
                }
            },
        ),
    )

    init {
        // With SynchronousExecutor, enqueued work runs on the enqueuing thread. Work that has an
        // initial delay or constraints waits until the test driver marks them met.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setWorkerFactory(workerFactory).setExecutor(SynchronousExecutor()).build(),
        )
    }

    /** Creates the player on the stand-in and logs in as the app does; returns the user id. */
    fun signIn(email: String = "hero@example.com", username: String = "hero"): String = runBlocking {
        val id = backend.createUser(email, "secret123", username, "WARRIOR")
        authRepository.signIn(email, "secret123")
        id
    }

    /**
     * Does not stop [backend]; whoever passed the backend in keeps control of its lifetime.
     */
    fun close() {
        // Left open: work this test started may still write to it after the test; the next
        // test opens its own.
        AppDatabase.INSTANCE = null
    }

    companion object {
        /** Runs the main looper (and what the network hands back to it) until [done] holds. */
        fun idleUntil(done: () -> Boolean) {
            // The 10 s budget is measured in wall-clock time. The main looper's clock advances
            // separately, by 100 ms on each pass.
            val until = System.currentTimeMillis() + 10_000
            // If [done] already holds, the method returns without running the looper.
            while (!done()) {
                // Checked before each pass: a condition still false after 10 s of wall-clock time
                // fails the test with "timed out".
                check(System.currentTimeMillis() < until) { "timed out" }
                // Runs the main-looper tasks that fall due within the next 100 ms of looper time,
                // including delayed posts.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                // A short real-time sleep gives background threads, such as the network's, time to
                // post their results back to the main looper.
                Thread.sleep(10)
            }
        }
    }
}

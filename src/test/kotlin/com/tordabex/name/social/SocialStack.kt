package com.tordabex.name.social

import android.content.Context
import android.os.Looper
import backend.BackendStandIn
import com.tordabex.name.data.remote.interceptor.AuthInterceptor
import com.tordabex.name.data.repository.AchievementRepository
import com.tordabex.name.data.repository.AuthQuestsUserSource
import com.tordabex.name.data.repository.FeedRepository
import com.tordabex.name.data.repository.InboxBadgeStore
import com.tordabex.name.data.repository.InboxRepository
import com.tordabex.name.data.repository.InventoryRepository
import com.tordabex.name.data.repository.InventoryRewardWatcher
import com.tordabex.name.data.repository.PendingAckItemReadQueue
import com.tordabex.name.data.repository.PendingAckRepository
import com.tordabex.name.data.repository.PendingAckSeenSink
import com.tordabex.name.data.repository.SnapshotStore
import com.tordabex.name.data.repository.SocialRepository
import com.tordabex.name.SessionStack
import com.tordabex.name.database.AppDatabase
import com.tordabex.name.di.DatabaseModule
import com.tordabex.name.di.NetworkModule
import com.tordabex.name.navigation.TabBadgeRepository
import com.tordabex.name.refresh.DefaultRefreshCoordinator
import com.tordabex.name.refresh.RefreshTarget
import com.tordabex.name.rewards.RewardEventBus
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/**
 * One device's app objects for the social, inventory, achievement and inbox jobs, built with the
 * constructors and provide functions the DI component uses, against the backend stand-in.
 * Accounts take turns on the device through [signIn].
 */
internal class SocialStack(private val context: Context, private val backend: BackendStandIn) {
    init {
        AuthInterceptor.baseUrl = backend.baseUrl
    }

    val db: AppDatabase = DatabaseModule.provideAppDatabase(context)
    val session = SessionStack(context, db)
    private val gson = session.gson
    val gate = session.gate
    private val retrofit = session.retrofit
    private val userApi = session.userApi
    val auth = session.authRepository
    private val users = AuthQuestsUserSource(auth)
    private val snapshots = SnapshotStore(db.snapshotDao(), gson)
    private val targets = HashSet<RefreshTarget>()
    val refresh = DefaultRefreshCoordinator { targets }
    val inboxBadge = InboxBadgeStore()
    private lateinit var bus: RewardEventBus
    val acks = PendingAckRepository(
        db.pendingAckDao(), NetworkModule.provideAckApi(retrofit), auth, Provider { bus },
        db.userAchievementDao(), db.inventoryDao(), inboxBadge,
    )
    val rewardBus = RewardEventBus(acks).also { bus = it }
    val social = SocialRepository(
        NetworkModule.provideSocialApi(retrofit), userApi, db.friendDao(), snapshots, users, gson, gate, refresh, rewardBus,
    )
    val feed = FeedRepository(NetworkModule.provideSocialApi(retrofit), snapshots, users, gson, gate, rewardBus)
    val achievements = AchievementRepository(
        userApi, db.userAchievementDao(), db.pendingAckDao(), PendingAckSeenSink(acks), snapshots, users, gson, gate,
        rewardBus, refresh,
    )
    val inventory = InventoryRepository(
        NetworkModule.provideInventoryApi(retrofit), db.inventoryDao(), db.userDao(), snapshots, users, gson, gate,
        PendingAckItemReadQueue(acks), refresh, InventoryRewardWatcher { rewardBus },
    )
    val inbox = InboxRepository(
        NetworkModule.provideNotificationsApi(retrofit), snapshots, users, gson, gate, acks, inboxBadge,
    )

    val tabBadges = TabBadgeRepository(auth, db.questDao(), db.friendDao(), db.userAchievementDao(), db.inventoryDao())

    init {
        targets += listOf(acks, social, achievements, inventory)
    }

    /** Signs [email] in on this device, after signing out whoever was signed in. */
    suspend fun signIn(email: String) {
        if (auth.currentUser.value != null) auth.signOut()
        auth.signIn(email, PASSWORD)
        check(auth.currentUser.value != null) { "sign-in of $email failed" }
    }

    /** The screens' collectors: view model state is shared only while a screen collects it. */
    private val ui = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Collects [state] as its screen would, and returns it. */
    fun <T> shown(state: StateFlow<T>): StateFlow<T> = state.also { ui.launch { it.collect {} } }

    fun close() {
        ui.cancel()
        // Left open: work this test started may still write to it after the test; the next
        // test opens its own.
        AppDatabase.INSTANCE = null
    }

    companion object {
        const val PASSWORD = "secret123"
    }
}

/**
 * Runs [block] off the main thread while the main looper keeps running, so a view model's work
 * that holds a lock the block needs can finish.
 */
internal fun <T> offMain(block: suspend () -> T): T {
    val job = CoroutineScope(Dispatchers.IO).async { block() }
    awaitMain { job.isCompleted }
    return runBlocking { job.await() }
}

/** Runs the main looper, where view models work, until [done] holds (or fails after 10 s). */
internal fun awaitMain(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(10)
    }
}

package com.tordabex.name.screens.quests

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import backend.BackendStandIn
import com.tordabex.name.SessionStack
import com.tordabex.name.data.remote.interceptor.AuthInterceptor
import com.tordabex.name.data.repository.AuthQuestsUserSource
import com.tordabex.name.data.repository.EventRepository
import com.tordabex.name.data.repository.PendingAckRepository
import com.tordabex.name.data.repository.QuestRepositoryImpl
import com.tordabex.name.data.repository.SnapshotStore
import com.tordabex.name.data.repository.StoryRepository
import com.tordabex.name.database.AppDatabase
import com.tordabex.name.di.NetworkModule
import com.tordabex.name.refresh.DefaultRefreshCoordinator
import com.tordabex.name.refresh.RefreshTarget
import com.tordabex.name.rewards.RewardEventBus
import com.tordabex.name.screens.update.UpdateSheetController
import com.tordabex.name.sync.UserStateSynchronizerImpl
import javax.inject.Provider
import kotlinx.coroutines.runBlocking

/**
 * The quest, story and event repositories and the quest list's ViewModel, built with the
 * constructors the DI component calls, against [backend], for a player signed up as "hero".
 */
internal class QuestStack(context: Context, backend: BackendStandIn) {
    val db: AppDatabase = AppDatabase.getDatabase(context)
    val session = run {
        AuthInterceptor.baseUrl = backend.baseUrl
        SessionStack(context, db)
    }
    private val questApi = NetworkModule.provideQuestApi(session.retrofit)
    private val currentUser = AuthQuestsUserSource(session.authRepository)
    private val targets = ArrayList<RefreshTarget>()
    private val refresh = DefaultRefreshCoordinator(Provider { targets.toSet() })
    private val acks: PendingAckRepository =
        PendingAckRepository(db.pendingAckDao(), NetworkModule.provideAckApi(session.retrofit), session.authRepository, Provider { rewards })
    val rewards = RewardEventBus(acks)
    val quests = QuestRepositoryImpl(
        session.userRepository, questApi, db.questDao(), db.activityDao(), db.snapshotDao(), db.userDao(), currentUser,
        session.gson, session.gate, rewards, UserStateSynchronizerImpl(session.userRepository, db.userAchievementDao(), db.userDao()),
        refresh,
    )
    val story = StoryRepository(questApi, db.snapshotDao(), currentUser, session.gson, session.gate)
    val events = EventRepository(
        NetworkModule.provideEventsApi(session.retrofit), SnapshotStore(db.snapshotDao(), session.gson), currentUser,
        session.gson, session.gate, refresh,
    )
    private val sheet = UpdateSheetController()
    val userId: String

    init {
        targets += listOf(quests, story, events)
        runBlocking { session.authRepository.signUp("hero@example.com", "secret123", "hero", "WARRIOR", true, true, false) }
        userId = backend.userId("hero@example.com")!!
    }

    fun questsViewModel() = QuestsViewModel(quests, story, session.gate, sheet)

    fun close() {
        // Left open: work this test started may still write to it after the test; the next
        // test opens its own.
        AppDatabase.INSTANCE = null
    }
}

/** A navigator that records what the screens ask for. */
internal class RecordingNavigator {
    /** What was opened, in order; a snapshot list, so a test's host can switch screens on it. */
    val opened = mutableStateListOf<String>()
    val navigator = QuestNavigator(
        openQuest = { opened += "quest:$it" },
        openRecord = { types, questId -> opened += "record:$types:$questId" },
        openProfileEdit = { opened += "profile_edit" },
        openClassPicker = { opened += "class_picker" },
        openAchievements = { opened += "achievements" },
        openEvent = { opened += "event:$it" },
        openStore = { opened += "store:$it" },
        openJournal = { opened += "journal:$it" },
        openHistory = { opened += "history" },
        openItem = { opened += "item:$it" },
        back = { opened += "back" },
    )
}

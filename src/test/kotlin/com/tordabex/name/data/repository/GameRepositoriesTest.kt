/*
 * Exercises the game repositories that GameStack wires up against an in-process backend that each
 * test seeds and later inspects. setUp starts the backend before building the stack; tearDown
 * stops the backend and then closes the stack. A test signs in through the stack, pulls data with
 * a refresh or claim call, reads it back through the repositories' observe flows and checks the
 * backend's own records, such as its claim log.
 */
package com.tordabex.name.data.repository

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.tordabex.name.GameStack
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.model.QuestV2Status
import com.tordabex.name.domain.usecase.activity.SubmitActivityUseCase
import com.tordabex.name.rewards.RewardEvent
import java.time.Instant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Quests and claims, story, events and history against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GameRepositoriesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * One backend per test instance, so seeded quests, chapters, events and claims do not leak
     * between tests.
     */
    private val backend = BackendStandIn()
    private lateinit var stack: GameStack

    @Before
    fun setUp() {
        backend.start()
        // The stack is built only once the backend is running, because it is given that backend.
        stack = GameStack(context, backend)
    }

    @After
    fun tearDown() {
        backend.stop()
        stack.close()
    }

    @Test
    fun questsRefreshAndAClaimReachesTheServerAndOffersTheReward() = runBlocking {
        // The seed uses current = 1, and the test asserts that the quest then arrives as
        // READY_TO_CLAIM.
        backend.seedQuest("q1", "Утренняя пробежка", xp = 25, current = 1)
        val uid = stack.signIn()

        // The refresh must return Ok before observeQuests has anything, and single fails the test
        // if more than one quest is stored.
        assertTrue(stack.quests.refreshQuests(false) is ApiResult.Ok)
        val quest = stack.quests.observeQuests().first().single()
        assertEquals(QuestV2Status.READY_TO_CLAIM, quest.status)

        // The awarded XP equals the 25 seeded for the quest.
        val outcome = (stack.quests.claim(quest) as ApiResult.Ok).value
        assertEquals(25, outcome.xpAwarded)
        // The backend logs each claim payload for the user; exactly one entry, with quest_id q1,
        // shows the claim reached it once.
        assertEquals(listOf("q1"), backend.claims(uid).map { it["quest_id"] })
        // The reward bus's current event carries the seeded title and XP of the claimed quest.
        val reward = stack.rewardEventBus.current.value as RewardEvent.QuestCompleted
        assertEquals("Утренняя пробежка", reward.title)
        assertEquals(25, reward.xp)
        // A second claim of the same quest is refused by the server and offers nothing new.
        assertTrue(stack.quests.claim(quest) is ApiResult.Err)
        // The claim log still has one entry after the refused second claim.
        assertEquals(1, backend.claims(uid).size)
    }

    @Test
    fun storyJournalAndEventsReturnWhatTheServerHolds() = runBlocking {
        backend.seedChapter("ch1", 1, "Пробуждение")
        // This story quest in chapter ch1 is claimed before the journal is read, and the journal
        // then lists its title.
        backend.seedQuest("s1", "Первый шаг", category = "MAIN", type = "STORY", chapterId = "ch1", current = 1)
        backend.seedEvent("e1", "Весенний марафон", rewardXp = 50)
        backend.seedQuest("eq1", "Пробеги 5 км", category = "EVENT", eventId = "e1")
        stack.signIn()
        stack.quests.refreshQuests(false)
        // observeQuest returns the quest stored by the refresh; the double-bang fails the test if
        // the refresh did not store it.
        stack.quests.claim(stack.quests.observeQuest("s1").first()!!)

        val chapters = (stack.story.refreshChapters(false) as ApiResult.Ok).value
        assertEquals(listOf("ch1"), chapters.chapters.map { it.id })
        val journal = (stack.story.refreshJournal("ch1") as ApiResult.Ok).value
        assertEquals(listOf("Первый шаг"), journal.entries.map { it.title })
        // observeJournal emits the same journal that refreshJournal returned, so the refresh
        // stored what it fetched.
        assertEquals(journal, stack.story.observeJournal("ch1").first())
        // An unknown chapter id comes back as Err with NOT_FOUND rather than as an empty journal.
        val missing = stack.story.refreshJournal("nope") as ApiResult.Err
        assertEquals(ApiError.Kind.NOT_FOUND, missing.error.kind)

        // Before a join the event reports joined as false.
        assertFalse((stack.eventRepository.refreshEvent("e1") as ApiResult.Ok).value.joined)
        // The first join reports alreadyJoined false and returns the event with its quest eq1; the
        // second join reports alreadyJoined true.
        val joined = (stack.eventRepository.join("e1") as ApiResult.Ok).value
        assertFalse(joined.alreadyJoined)
        assertEquals(listOf("eq1"), joined.event!!.quests.map { it.id })
        assertTrue(stack.eventRepository.observeEvent("e1").first()!!.joined)
        assertTrue((stack.eventRepository.join("e1") as ApiResult.Ok).value.alreadyJoined)
    }

    @Test
    fun historyPagesAndDetailReadBackTheSyncedWorkouts() = runBlocking {
        stack.signIn()
        // Each submission is stored locally first and returns the tempId that later serves as
        // clientActivityId on the server.
        val submit = SubmitActivityUseCase(stack.activities)
        val ids = listOf("RUNNING" to 30, "CYCLING" to 45).map { (type, minutes) ->
            (submit(SubmitActivityUseCase.Params(type, minutes, null, 5, clientTimestamp = Instant.now())) as SubmitActivityUseCase.SubmitResult.Success).tempId
        }
        // Both submissions wait as unsent until the sync below processes both of them.
        assertEquals(ids.toSet(), stack.history.observeUnsent(null).first().map { it.id }.toSet())
        assertEquals(2, stack.activities.syncPendingActivities().getOrThrow().processedCount)
        assertTrue(stack.history.observeUnsent(null).first().isEmpty())

        // With a page size of 1, the first page holds one item and its nextCursor fetches the
        // other; together they are exactly the two tempIds.
        val page = (stack.history.page(null, null, null, 1, false) as ApiResult.Ok).value
        assertEquals(1, page.items.size)
        val next = (stack.history.page(null, null, page.nextCursor, 1, false) as ApiResult.Ok).value
        assertEquals(ids.toSet(), (page.items + next.items).map { it.clientActivityId }.toSet())
        // ids[1] is the CYCLING submission of 45 minutes, read once from the server and once from
        // the local store.
        val detail = (stack.history.detail(ids[1]) as ApiResult.Ok).value
        assertEquals("CYCLING", detail.item.type)
        assertEquals(45, detail.item.durationMin)
        assertEquals("CYCLING", stack.history.localDetail(ids[1])!!.item.type)
    }
}

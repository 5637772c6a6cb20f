package com.tordabex.name.social

import android.app.Application
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.tordabex.name.screens.achievements.AchievementsViewModel
import com.tordabex.name.screens.inventory.InventoryViewModel
import com.tordabex.name.screens.inventory.ItemDetailViewModel
import com.tordabex.name.screens.notifications.InboxViewModel
import com.tordabex.name.screens.update.UpdateSheetController
import java.net.URI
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

/** Achievements seen, inventory and equipping, and the inbox, through their view models and the ack queue. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CollectionTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val backend = BackendStandIn()
    private lateinit var app: SocialStack
    private lateinit var heroId: String

    @Before
    fun setUp() {
        backend.start()
        app = SocialStack(context, backend)
        // The account is created with SocialStack.PASSWORD, and the tests then sign in by email
        // alone through app.signIn. The returned id is what the server-side assertions compare
        // against.
        heroId = backend.createUser("hero@example.com", SocialStack.PASSWORD, "hero")
    }

    @After
    fun tearDown() {
        app.close()
        backend.stop()
    }

    /**
     * Keeps only the recorded acks of one kind and returns their bodies in the order they were
     * recorded. For example, acks("achievements_seen") yields listOf(mapOf("ids" to
     * listOf("first_steps"))).
     */
    private fun acks(kind: String) = backend.acks().filter { it["kind"] == kind }.map { it["body"] }

    @Test
    fun achievementsMarkedSeenAreQueuedAndFlushedAsAcks() = runBlocking {
        // Two achievements are seeded and only first_steps is unlocked, so unlocked holds exactly
        // one card while stats.total counts both, giving 2.
        backend.seedAchievement("first_steps", "Первые шаги")
        backend.seedAchievement("marathon", "Марафон")
        backend.unlockAchievement(heroId, "first_steps")
        app.signIn("hero@example.com")
        val vm = AchievementsViewModel(app.achievements)
        app.shown(vm.state)
        awaitMain { vm.state.value.unlocked.isNotEmpty() }
        val card = vm.state.value.unlocked.single()
        assertTrue(card.isNew)
        assertEquals(2, vm.state.value.stats.total)

        // Seen while the server can't be reached: the ack waits in the queue.
        val port = URI(backend.baseUrl).port
        backend.stop()
        // The achievement is marked seen while the server is down. The card loses isNew locally at
        // once, but the ack cannot be sent.
        vm.onAchievementShown(card.id)
        vm.onScreenHidden()
        awaitMain { !vm.state.value.unlocked.single().isNew }
        // The failed send leaves exactly one pending row for this user and kind, with attempts at
        // 1. The DAO query runs through offMain rather than on the main thread.
        awaitMain { offMain { app.db.pendingAckDao().due(heroId, "ACHIEVEMENT_SEEN") }.singleOrNull()?.attempts == 1 }

        // The next flush (the foreground refresh of the ACKS key) sends it.
        backend.start(port)
        // After a forced refresh reaches the restarted server, the ack body arrives and the
        // pending row is deleted.
        offMain { app.acks.refresh(force = true) }
        assertEquals(listOf(mapOf("ids" to listOf("first_steps"))), acks("achievements_seen"))
        assertTrue(app.db.pendingAckDao().due(heroId, "ACHIEVEMENT_SEEN").isEmpty())
    }

    @Test
    fun theLockedAchievementsClosestToTheirTargetAreShownInProgress() = runBlocking {
        // Seeds four locked achievements with progress 1, 9, 2 and 5 out of 10. The expected
        // inProgress list keeps the three closest to the target, ordered by descending progress
        // (p9, p5, p2), and leaves p1 out.
        listOf(1, 9, 2, 5).forEach { backend.seedAchievement("p$it", "Цель $it", progress = it, target = 10) }
        app.signIn("hero@example.com")
        val vm = AchievementsViewModel(app.achievements)
        app.shown(vm.state)
        awaitMain { vm.state.value.inProgress.isNotEmpty() }
        assertEquals(listOf("p9", "p5", "p2"), vm.state.value.inProgress.map { it.id })
    }

    @Test
    fun equippingReachesTheServerAndTheLoadout() = runBlocking {
        backend.seedItem("frame_gold", "Золотая рамка", cosmeticType = "FRAME", rarity = "RARE")
        backend.grantItem(heroId, "frame_gold")
        app.signIn("hero@example.com")
        // The "tab" entry in the SavedStateHandle selects the cosmetics tab. Each view model gets
        // its own UpdateSheetController.
        val vm = InventoryViewModel(SavedStateHandle(mapOf("tab" to "cosmetic")), app.inventory, UpdateSheetController())
        app.shown(vm.state)
        awaitMain { vm.state.value.cosmetics.isNotEmpty() && !vm.state.value.isLoading }
        val item = vm.state.value.cosmetics.single()

        vm.equip("FRAME", item)
        // Waits both for the slot to show the item and for equipBusy to clear, so the server
        // assertion that follows runs after the equip request has completed.
        awaitMain { vm.state.value.slots.single { it.slot == "FRAME" }.itemId == "frame_gold" && !vm.state.value.equipBusy }
        assertEquals(mapOf("FRAME" to "frame_gold"), backend.equipped(heroId))
        assertEquals("frame_gold", app.inventory.observeLoadout().first().frame?.itemId)

        // Opening the new item marks it read, on the server too.
        val detail = ItemDetailViewModel(SavedStateHandle(mapOf("itemId" to "frame_gold")), app.inventory, UpdateSheetController())
        app.shown(detail.state)
        awaitMain { acks("items_read").isNotEmpty() }
        assertEquals(listOf(mapOf("item_ids" to listOf("frame_gold"))), acks("items_read"))
        // With the frame worn, the detail screen's equip button shows the take-off label.
        assertEquals("Снять", detail.state.value.equipButton?.label)

        // Tapping the worn frame takes it off.
        vm.equip("FRAME", vm.state.value.cosmetics.single())
        awaitMain { vm.state.value.slots.single { it.slot == "FRAME" }.itemId == null && !vm.state.value.equipBusy }
        assertTrue(backend.equipped(heroId).isEmpty())
        assertEquals(null, app.inventory.observeLoadout().first().frame)
    }

    @Test
    fun theInboxPagesAndItsBadgeClearsOnRead() = runBlocking {
        // 25 inbox items are seeded. Page one loads 20 rows, so hasMore stays true, and the badge
        // drops to 25 - 20 = 5 once those 20 are acked as read.
        repeat(25) { backend.seedInboxItem("Новость ${it + 1}", "Текст", target = "quests") }
        app.signIn("hero@example.com")
        val vm = InboxViewModel(app.inbox)
        awaitMain { vm.state.value.pagesLoaded == 1 && app.inboxBadge.counts.value[heroId] == 5 }
        assertEquals(20, vm.state.value.rows.size)
        assertTrue(vm.state.value.hasMore)
        // Rows shown in this visit stay marked unread on screen.
        assertTrue(vm.state.value.rows.all { it.unread })

        vm.loadMore()
        awaitMain { vm.state.value.pagesLoaded == 2 && app.inboxBadge.counts.value[heroId] == 0 }
        assertEquals(25, vm.state.value.rows.size)
        assertFalse(vm.state.value.hasMore)
        // One inbox_read ack is sent per page loaded, two in all, and the badge reaches 0 only
        // after the second page.
        assertEquals(2, acks("inbox_read").size)
    }
}

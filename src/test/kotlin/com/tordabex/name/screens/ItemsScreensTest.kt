package com.tordabex.name.screens

import android.app.Application
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.tordabex.name.screens.achievements.AchievementsScreen
import com.tordabex.name.screens.achievements.AchievementsViewModel
import com.tordabex.name.screens.inventory.InventoryScreen
import com.tordabex.name.screens.inventory.InventoryViewModel
import com.tordabex.name.screens.inventory.ItemDetailScreen
import com.tordabex.name.screens.inventory.ItemDetailViewModel
import com.tordabex.name.screens.update.UpdateSheetController
import com.tordabex.name.social.SocialStack
import com.tordabex.name.social.awaitMain
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Achievements, inventory and item detail, each through its screen and view model, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp-xxhdpi")
class ItemsScreensTest {
    @get:Rule
    val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val backend = BackendStandIn()
    private lateinit var app: SocialStack
    private lateinit var heroId: String
    private val viewModels = ArrayList<ViewModel>()

    private fun <T : ViewModel> T.kept() = also { viewModels += it }

    @Before
    fun setUp() {
        backend.start()
        app = SocialStack(context, backend)
        heroId = backend.createUser("hero@example.com", SocialStack.PASSWORD, "hero")
        backend.seedItem("frame_dawn", "Рамка рассвета", cosmeticType = "FRAME", collection = "dawn")
        backend.seedItem("frame_dusk", "Рамка заката", cosmeticType = "FRAME", collection = "dusk")
        backend.seedItem("scroll_one", "Свиток первый", itemType = "LORE", collection = "dawn")
        listOf("frame_dawn", "frame_dusk", "scroll_one").forEach { backend.grantItem(heroId, it) }
    }

    @After
    fun tearDown() {
        // The screens' view models stop before the database closes under them.
        viewModels.forEach { it.viewModelScope.cancel() }
        app.close()
        backend.stop()
    }

    private fun signIn() = runBlocking { app.signIn("hero@example.com") }

    private fun inventory(tab: String, collection: String? = null) = InventoryViewModel(
        SavedStateHandle(mapOf("tab" to tab, "collection" to collection)), app.inventory, UpdateSheetController(),
    ).kept()

    private fun itemDetail(itemId: String) =
        ItemDetailViewModel(SavedStateHandle(mapOf("itemId" to itemId)), app.inventory, UpdateSheetController()).kept()

    private fun awaitText(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun achievementsListUnlockedWithProgressAndLeavingMarksNewOnesSeen() {
        backend.seedAchievement("first_run", "Первый забег", "Пробеги 1 км", category = "RUN")
        backend.seedAchievement("marathon", "Марафонец", "Пробеги 42 км", category = "RUN")
        backend.unlockAchievement(heroId, "first_run")
        signIn()
        var shown by mutableStateOf(true)
        compose.setContent { if (shown) AchievementsScreen(remember { AchievementsViewModel(app.achievements).kept() }) }

        awaitText("Первый забег")
        compose.onNodeWithText("Открыто 1 из 2").assertExists()
        compose.onNodeWithText("Новое").assertExists()
        shown = false
        compose.waitForIdle()
        awaitMain { backend.acks().any { it["kind"] == "achievements_seen" } }
        assertEquals(listOf("first_run"), backend.acks().single()["body"].let { (it as Map<*, *>)["ids"] })
    }

    @Test
    fun inventoryOpensOnItsTabAndCollectionAndAnItemOpensItsDetail() {
        signIn()
        var opened by mutableStateOf<String?>(null)
        compose.setContent {
            val id = opened
            if (id == null) {
                InventoryScreen(remember { inventory("COSMETIC", "dawn") }, onBack = {}, onOpenItem = { opened = it })
            } else {
                ItemDetailScreen(remember(id) { itemDetail(id) }, onBack = {})
            }
        }

        awaitText("Рамка рассвета")
        compose.onAllNodesWithText("Рамка заката").assertCountEquals(0)
        compose.onAllNodesWithText("Свиток первый").assertCountEquals(0)
        compose.onNodeWithText("Рамка рассвета").performClick()
        assertEquals("frame_dawn", opened)
        awaitText("Надеть")
        awaitMain { backend.acks().any { it["kind"] == "items_read" } }
    }

    @Test
    fun equippingFromTheDetailShowsInTheLoadoutAndItsSlotTakesItOff() {
        signIn()
        var back by mutableStateOf(false)
        compose.setContent {
            if (!back) {
                ItemDetailScreen(remember { itemDetail("frame_dawn") }, onBack = {})
            } else {
                InventoryScreen(remember { inventory("COSMETIC") }, onBack = {}, onOpenItem = {})
            }
        }

        awaitText("Надеть")
        compose.onNodeWithText("Надеть").performClick()
        awaitText("Снять")
        assertEquals(mapOf("FRAME" to "frame_dawn"), backend.equipped(heroId))
        back = true
        // The tile and the loadout's frame slot both name the item.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Рамка рассвета").fetchSemanticsNodes().size == 2 }
        // The frame slot's sheet takes it off again.
        compose.onNodeWithText("Рамка").performClick()
        awaitText("Ничего не надето")
        compose.onNodeWithText("Ничего не надето").performClick()
        awaitMain { backend.equipped(heroId).isEmpty() }
    }
}

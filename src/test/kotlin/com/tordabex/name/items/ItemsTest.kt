/*
 * Drives MainActivity through Compose UI tests against a seeded backend, covering achievements,
 * the empty inventory, and an item's detail and equipment. Each test seeds data for a signed-in
 * uid and works the screens inside launch().use. It then checks what the backend recorded, such as
 * acknowledgements and the equipped loadout.
 */
package com.tordabex.name.items

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import com.tordabex.name.AppTest
import com.tordabex.name.screens.history.onProfile
import com.tordabex.name.screens.history.recordWorkouts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Achievements, the inventory and an item's detail from MainActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ItemsTest : AppTest() {
    @Test
    fun theAchievementsTabListsThemWithProgressAndLeavingMarksNewOnesSeen() {
        // signedIn returns the player's uid, which the unlock needs so that the achievement opens
        // for this player only.
        val uid = signedIn()
        backend.seedAchievement("first_run", "Первый забег", "Пробеги 1 км", category = "RUN")
        backend.seedAchievement("marathon", "Марафонец", "Пробеги 42 км", category = "RUN")
        backend.unlockAchievement(uid, "first_run")
        launch().use {
            openTab("Достижения")
            waitForText("Первый забег")
            // One of the two seeded achievements is unlocked, hence the one-of-two counter, and it
            // is also marked new.
            waitForText("Открыто 1 из 2")
            waitForText("Новое")
            openTab("Главная")
            // Leaving the tab is what sends the seen acknowledgement, so the test polls the
            // backend's ack log rather than the UI.
            until { backend.acks().any { it["kind"] == "achievements_seen" } }
            // single() also proves that this is the only ack sent, and its body lists just the
            // unlocked id.
            assertEquals(listOf("first_run"), (backend.acks().single()["body"] as Map<*, *>)["ids"])
        }
    }

    @Test
    fun anEmptyInventoryTabShowsItsEmptyState() {
        signedIn()
        launch().use {
            onProfile("Открыть инвентарь", click = true)
            waitForText("Пока пусто — предметы выдают за квесты, ивенты и достижения.")
        }
    }

    @Test
    fun aLockedAchievementShowsItsProgressWhichAWorkoutOfItsKindMoves() {
        signedIn()
        // The achievement starts at 2 of 7 and counts only RUNNING workouts.
        backend.seedAchievement("runner", "Бегун", "Семь пробежек", progress = 2, target = 7, activityTypes = listOf("RUNNING"))
        launch().use {
            openTab("Достижения")
            waitForText("Бегун")
            waitForText("2 / 7")
            // A run and a ride: only the run counts.
            recordWorkouts()
            // The list's pull refreshes it.
            compose.onNode(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
                .performTouchInput { swipeDown() }
            // 2 plus the one run gives 3; the ride recorded with it adds nothing.
            waitForText("3 / 7")
        }
    }

    @Test
    fun anItemFromTheInventoryOpensAndEquippingItShowsInTheProfilesLoadoutAndItsSlotTakesItOff() {
        val uid = signedIn()
        // The frame has a cosmetic type and the scroll is lore, so only the frame is found under
        // the cosmetics section.
        backend.seedItem("frame_dawn", "Рамка рассвета", cosmeticType = "FRAME")
        backend.seedItem("scroll_one", "Свиток первый", itemType = "LORE")
        listOf("frame_dawn", "scroll_one").forEach { backend.grantItem(uid, it) }
        launch().use { scenario ->
            onProfile("Открыть инвентарь", click = true)
            waitForText("Косметика", substring = true)
            compose.onNodeWithText("Косметика", substring = true).performClick()
            waitForText("Рамка рассвета")
            compose.onNodeWithText("Рамка рассвета").performClick()
            waitForText("Надеть")
            // Opening the detail acknowledges the items as read; the test waits for that ack
            // before equipping.
            until { backend.acks().any { it["kind"] == "items_read" } }
            compose.onNodeWithText("Надеть").performClick()
            waitForText("Снять")
            // The backend stores equipment per slot, here FRAME mapped to the item id.
            assertEquals(mapOf("FRAME" to "frame_dawn"), backend.equipped(uid))
            // Two back presses leave the detail and the inventory and return to the profile.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitFor(hasText("Последние достижения"))
            // The profile's hero names the equipped frame in its content description, matched by
            // substring.
            val hero = hasContentDescription("рамка «Рамка рассвета»", substring = true)
            waitFor(hero)
            // The hero opens the equipment, whose frame slot takes the frame off again.
            compose.onNode(hero).performClick()
            waitForText("Рамка")
            compose.onNodeWithText("Рамка").performClick()
            waitForText("Ничего не надето")
            compose.onNodeWithText("Ничего не надето").performClick()
            // Taking the frame off empties the player's loadout on the backend.
            until { backend.equipped(uid).isEmpty() }
        }
    }
}

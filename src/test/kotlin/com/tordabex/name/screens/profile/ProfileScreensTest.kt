/*
 * Tests the profile tab, the edit form, the class picker and the character stats, launched through
 * MainActivity against the test backend. Each test seeds account, achievement, quest or workout
 * data. It then checks both what the screen shows and what the backend stored in the account's
 * profile blob or class field. Helpers shared with the history tests open the profile and record
 * the workouts whose 75 XP several expectations depend on.
 */
package com.tordabex.name.screens.profile

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import com.tordabex.name.AppTest
import com.tordabex.name.data.ProfileSex
import com.tordabex.name.domain.model.BodyChange
import com.tordabex.name.screens.history.onProfile
import com.tordabex.name.screens.history.profileList
import com.tordabex.name.screens.history.recordWorkouts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The profile tab, edit profile, class choice and character stats from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest : AppTest() {
    /**
     * The profile blob of the only account on the backend, or null while none is stored; single()
     * fails if there is not exactly one account.
     */
    private fun blob() = backend.accounts().single()["profile_blob"] as Map<*, *>?

    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label, substring = true))

    /** Scrolls to [text] once it is in the list (the journal comes in after the header). */
    private fun scrollTo(text: String) = until {
        // runCatching turns a node that is not there yet into false, so until retries while the
        // journal loads instead of failing on the first attempt.
        runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text, substring = true)) }.isSuccess
    }

    @Test
    fun theProfileShowsTheHeroWithAchievementsAndWorkouts() {
        val uid = signedIn()
        backend.seedAchievement("first_run", "Первый забег")
        backend.unlockAchievement(uid, "first_run")
        // 1300 XP from a quest and 75 from the workouts: level 2 runs from 1000 to 2828 XP.
        backend.seedQuest("trial", "Испытание", xp = 1300)
        backend.setQuestProgress(uid, "trial", 1)
        // The reward is claimed through the app's API before launch, so the quest's XP is already
        // on the server when the profile first loads.
        runBlocking { component.provideQuestApiProvider.get().claimQuestReward("trial") }
        recordWorkouts()
        launch().use {
            onProfile("Воин")
            compose.onNodeWithText("hero").assertExists()
            waitForText("Ур. 2")
            // 375 = 1375 − 1000 and 1828 = 2828 − 1000: the bar counts XP within level 2, with
            // non-breaking spaces grouping the digits.
            waitForText("375 / 1\u00A0828\u00A0XP")
            waitForText("Первый забег")
            onProfile("Велосипед")
            compose.onNodeWithText("Бег").assertExists()
            waitForText("За всё время: ", substring = true)
        }
    }

    @Test
    fun anEditOfHeightAndWeightReachesTheServerAndShowsBackAndAnOutOfRangeHeightIsRefused() {
        signedIn()
        launch().use {
            onProfile("Изменить", click = true)
            waitForText("Имя пользователя")
            field("Рост").performTextReplacement("182")
            // The decimal comma is what the form accepts; the check below expects the server to
            // hold 77.5.
            field("Вес").performTextReplacement("77,5")
            compose.onNodeWithText("Сохранить изменения").performScrollTo().performClick()
            // The form closes once the server took the change.
            waitFor(profileList)
            // The stored values are compared as Double, so the typed "182" must arrive as 182.0.
            assertEquals(182.0, blob()!!["height_cm"])
            assertEquals(77.5, blob()!!["weight"])
            onProfile("Изменить")
            waitForText("182", substring = true)
            waitForText("77,5", substring = true)

            compose.onNodeWithText("Изменить").performClick()
            waitForText("Имя пользователя")
            field("Рост").assert(hasText("182"))
            field("Рост").performTextReplacement("300")
            // 300 is above the 230 cm maximum, so the form shows the range error and keeps save
            // disabled; the blob check afterwards confirms the server still has 182.
            waitForText("Рост — от 120 до 230 см")
            compose.onNodeWithText("Сохранить изменения").performScrollTo().assertIsNotEnabled()
            assertEquals(182.0, blob()!!["height_cm"])
        }
    }

    @Test
    fun aClassChangeReachesTheServerAndShowsOnTheProfile() {
        // The account starts without a class, which makes the profile offer the class picker.
        signedIn(characterClass = "NOT_SELECTED")
        launch().use {
            onProfile("Выбрать класс", click = true)
            waitForText("Маг · Кодер")
            compose.onNodeWithText("Маг · Кодер").performScrollTo().performClick()
            compose.onNodeWithText("Сохранить").performScrollTo().performClick()
            waitFor(profileList)
            waitForText("Маг")
            // The mage card picked on screen must be stored on the server as "WIZARD".
            assertEquals("WIZARD", backend.accounts().single()["character_class"])
            compose.onNodeWithText("Выбрать класс").assertDoesNotExist()
        }
    }

    @Test
    fun characterStatsShowTheLevelXpAndJournalFromTheServerAndTheBodyFromTheProfile() {
        signedIn()
        recordWorkouts()
        // Sex, weight 64 and height 171 are written through the repository before launch; the
        // stats screen is expected to show them as "171 см" and "Женский".
        runBlocking { component.profileRepositoryImplProvider.get().updateBody(BodyChange(ProfileSex.FEMALE, null, 64.0, 171.0)) }
        // Nothing in the shell links the stats route: it is opened by its route link, as navigation matches it.
        launch("android-app://androidx.navigation/playhealth_character_stats", hasText("Физические данные")).use {
            // The 75 XP of the recorded workouts, counted against level 1's 1000.
            waitForText("75 / 1000 XP")
            compose.onNodeWithText("Ур. 1").assertExists()
            waitForText("171 см")
            compose.onNodeWithText("Женский").assertExists()
            // The workouts' 75 XP moved the warrior's strength by a tenth and endurance by a twentieth.
            scrollTo("17,5")
            compose.onNodeWithText("13,8").assertExists()
            // "+30 XP" and "+45 XP" are the journal entries of the two recorded workouts, which
            // add up to the 75 XP above.
            scrollTo("+30 XP")
            scrollTo("+45 XP")
            compose.onNodeWithText("Велосипед").assertExists()
        }
    }
}

/*
 * Re-invokes one of thirteen composable functions with a stored argument, as a two-argument
 * function whose first parameter is the composer. The constructor captures the argument, the
 * caller's changed flags and a classId. Each invoke rebuilds the flags from the captured value and
 * casts the argument to the type its branch expects, so a classId paired with the wrong argument
 * type fails with ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.navigation

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.internal.ComposableLambdaImpl
import coil.decode.DecodeUtils
import coil.size.Dimension
import coil.util._FileSystems
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.LeaderboardEntry
import com.tordabex.name.domain.model.EventQuestPreview
import com.tordabex.name.domain.model.Journey
import com.tordabex.name.screens.achievements.AchievementsScreenKt
import com.tordabex.name.screens.achievements.AchievementsViewModel
import com.tordabex.name.screens.classes.ClassOption
import com.tordabex.name.screens.home.EnergyUi
import com.tordabex.name.screens.home.HomeComponentsKt
import com.tordabex.name.screens.inventory.InventoryScreenKt
import com.tordabex.name.screens.inventory.InventorySectionUi
import com.tordabex.name.screens.profilesetup.StepClassKt
import com.tordabex.name.screens.quests.`QuestNavigatorFactoryKt$$ExternalSyntheticLambda5`
import com.tordabex.name.screens.quests.StoryJournalUiState
import com.tordabex.name.screens.social.PlayHealthLeaderboardScreenKt
import com.tordabex.name.ui.components.Particle
import com.tordabex.name.viewmodels.SettingsViewModel
import dagger.hilt.EntryPoints
import kotlin.ResultKt
import okio.Okio

/**
 * Повторный вызов composable-функции при рекомпозиции; функция выбирается по classId.
 */
class NavigationLambda1(
    private val argument: Any?,
    private val changed: Int,
    private val classId: Int
) : (Any?, Any?) -> Unit {
    /**
     * The second parameter is never read; only the composer and the captured argument reach the
     * called function.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        // The composer must be a ComposerImpl; any other composer type fails this cast before a
        // branch runs.
        val composer = p1 as ComposerImpl
        // ORing in 1 always sets the lowest bit of the captured flags, for example 6 becomes 7,
        // and the result then goes through updateChangedFlags before it is passed on.
        val flags = updateChangedFlags(changed or 1)
        // A classId outside 0 to 11 does not throw here; it falls to the else branch and casts the
        // argument to Particle.
        when (classId) {
            0 -> Dimension.Navigation(argument as SettingsViewModel, composer, flags)
            1 -> AchievementsScreenKt.AchievementsScreen(argument as AchievementsViewModel, composer, flags)
            2 -> DecodeUtils.SelectedClassInfo(argument as ClassOption, composer, flags)
            3 -> EntryPoints.QuestPreviewRow(argument as EventQuestPreview, composer, flags)
            4 -> HomeComponentsKt.EnergyBar(argument as EnergyUi, composer, flags)
            5 -> InventoryScreenKt.SectionHeader(argument as InventorySectionUi, composer, flags)
            // Here the argument is itself a composable lambda object and is passed on as it is.
            6 -> Okio.OnboardingPageColumn(argument as ComposableLambdaImpl, composer, flags)
            7 -> StepClassKt.ClassInfoCard(argument as AvatarClass, composer, flags)
            8 -> Okio.MilestoneList(argument as Journey, composer, flags)
            9 -> _FileSystems.QuestsHeader(argument as `QuestNavigatorFactoryKt$$ExternalSyntheticLambda5`, composer, flags)
            10 -> ResultKt.JournalHeader(argument as StoryJournalUiState, composer, flags)
            11 -> PlayHealthLeaderboardScreenKt.CurrentUserCard(argument as LeaderboardEntry, composer, flags)
            else -> Okio.AnimatedParticle(argument as Particle, composer, flags)
        }
    }
}

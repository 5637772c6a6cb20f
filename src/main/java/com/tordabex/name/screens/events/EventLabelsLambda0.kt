/*
 * Dispatches on the integer fixed at construction to one of many small behaviours: list item keys,
 * date stepping, accessibility text, grid spans, quest sort keys, restoring profile-wizard state
 * and a step transition. Each branch casts its argument to the type it expects, so every id must
 * be paired with the matching argument type, or a ClassCastException is thrown. The only state is
 * classId, so an instance always behaves the same way.
 */
package com.tordabex.name.screens.events

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.contentDescription

import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.AvatarGender
import com.tordabex.name.data.ProfileSex
import com.tordabex.name.domain.model.AchievementEntry
import com.tordabex.name.domain.model.EventPreviewMilestone
import com.tordabex.name.domain.model.HistoryItem
import com.tordabex.name.domain.model.HistoryTypeRow
import com.tordabex.name.domain.model.InventoryItem
import com.tordabex.name.domain.model.QuestHistoryEntry
import com.tordabex.name.domain.model.QuestV2
import com.tordabex.name.screens.achievements.CategoryChipUi
import com.tordabex.name.screens.inventory.ItemTileUi
import com.tordabex.name.screens.notifications.InboxRowUi
import com.tordabex.name.screens.profile.ProfileTabViewModel
import com.tordabex.name.screens.profilesetup.ActivityLevel
import com.tordabex.name.screens.profilesetup.FitnessGoal
import com.tordabex.name.screens.profilesetup.ProfileSetupState
import com.tordabex.name.screens.profilesetup.ProfileSetupStep
import com.tordabex.name.utils.FormatUtils

import java.time.LocalDate
import java.time.ZoneId

/**
 * Набор мелких лямбд экранов (ключи списков, семантика, переходы),
 * конкретная выбирается по [classId].
 */
class EventLabelsLambda0(private val classId: Int) : (Any?) -> Any? {

    /**
     * The result is typed Any?, so whoever calls it casts the value to what the chosen branch
     * produces.
     */
    override fun invoke(o: Any?): Any? {
        return when (classId) {
            0 -> {
                val milestone = o as EventPreviewMilestone
                // For example, a milestone with at = 30 and title "Warmup" gives the text from
                // FormatUtils.int_(30), then a non-breaking space, then "мин — Warmup". The
                // non-breaking space keeps the number and the unit on one line.
                FormatUtils.int_(milestone.at) + "\u00a0мин — " + milestone.title
            }
            // A chip with a null id gets the key "all", so it still has a non-null key.
            1 -> (o as CategoryChipUi).id ?: "all"
            2 -> (o as LocalDate).plusWeeks(1L)
            3 -> (o as LocalDate).plusDays(1L)
            4 -> (o as HistoryItem).listKey
            5 -> (o as HistoryItem).listKey
            6 -> "type:" + (o as HistoryTypeRow).type
            7 -> (o as HistoryItem).listKey
            8 -> {
                val entry = o as QuestHistoryEntry
                // An entry with a claim id is keyed by "claim:" plus that id as a Long. An entry
                // without one falls back to "t:", the template id, ":", and the claim time.
                entry.claimId?.let { "claim:" + it.toLong() }
                    ?: ("t:" + entry.templateId + ":" + entry.claimedAt)
            }
            9 -> {
                (o as SemanticsConfiguration).contentDescription = "Профиль загружается"
                Unit
            }
            10 -> Unit
            11 -> (o as InventoryItem).itemId
            // The item spans every column of the current line; in a 3-column grid, maxLineSpan is
            // 3.
            12 -> GridItemSpan((o as LazyGridItemSpanScope).maxLineSpan)
            13 -> GridItemSpan((o as LazyGridItemSpanScope).maxLineSpan)
            14 -> GridItemSpan((o as LazyGridItemSpanScope).maxLineSpan)
            15 -> GridItemSpan((o as LazyGridItemSpanScope).maxLineSpan)
            16 -> "item:" + (o as ItemTileUi).itemId
            // Today's date in the given zone, not in the device default.
            17 -> LocalDate.now(o as ZoneId)
            19 -> (o as InboxRowUi).id
            20 -> Unit
            21 -> (o as AchievementEntry).id
            // In an ascending sort, false orders before true, so quests that can be claimed
            // manually come first.
            22 -> !(o as QuestV2).canClaimManually
            // indexOf returns -1 for a category missing from QUEST_ORDER, so such quests sort
            // ahead of every listed category.
            23 -> ProfileTabViewModel.QUEST_ORDER.indexOf((o as QuestV2).category)
            24 -> (o as QuestV2).position
            25 -> {
                // Восстановление состояния мастера профиля из сохранённого списка
                val saved = o as List<*>
                // Indices 0 to 10 must follow the order in which the state was saved. A non-null
                // enum name that is unknown makes valueOf throw IllegalArgumentException, while
                // null optional entries stay null.
                ProfileSetupState(
                    ProfileSex.valueOf(saved[0] as String),
                    saved[1] as Boolean,
                    (saved[2] as String?)?.let { AvatarGender.valueOf(it) },
                    saved[3] as Int?,
                    saved[4] as Double?,
                    saved[5] as Double?,
                    (saved[6] as String?)?.let { FitnessGoal.valueOf(it) },
                    (saved[7] as String?)?.let { ActivityLevel.valueOf(it) },
                    AvatarClass.valueOf(saved[8] as String),
                    saved[9] as String,
                    saved[10] as String,
                )
            }
            26 -> o as ProfileSetupState
            27 -> {
                @Suppress("UNCHECKED_CAST")
                val scope = o as AnimatedContentTransitionScope<ProfileSetupStep>
                // Направление сдвига зависит от того, идём вперёд или назад по шагам
                val direction =
                    if (scope.targetState.ordinal > scope.initialState.ordinal) 1 else -1
                (slideInHorizontally { fullWidth -> fullWidth * direction } + fadeIn()) togetherWith
                    (slideOutHorizontally { fullWidth -> -fullWidth * direction } + fadeOut())
            }
            // Integer division truncates toward zero: 7 gives 3, and -7 gives -3.
            28 -> (o as Int) / 2
            else -> (o as Int) / 2
        }
    }
}

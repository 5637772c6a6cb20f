/*
 * Supplies the item body for several lazy lists from one class. The constructor stores the items
 * and two untyped values. On each call, invoke casts these to the types that classId selects,
 * reads the element at the given index and draws the matching row. The two values change meaning
 * by branch: onOpenList may be a callback, the current selection, a date, a zone or a predicate,
 * and state may be a MutableState, a Modifier, a callback or a navigator.
 */
package com.tordabex.name.screens.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.tordabex.name.data.LeaderboardEntry
import com.tordabex.name.domain.model.HistoryTypeRow
import com.tordabex.name.domain.model.JournalEntry
import com.tordabex.name.domain.model.QuestHistoryEntry
import com.tordabex.name.screens.achievements.AchievementCardUi
import com.tordabex.name.screens.achievements.CategoryChipUi
import com.tordabex.name.screens.achievements.InProgressRow
import com.tordabex.name.screens.profilesetup.ActivityLevel
import com.tordabex.name.screens.profilesetup.ActivityOption
import com.tordabex.name.screens.profilesetup.FitnessGoal
import com.tordabex.name.screens.profilesetup.GoalOption
import com.tordabex.name.screens.quests.QuestNavigator
import com.tordabex.name.screens.social.LeaderboardEntryCard
import com.tordabex.name.ui.theme.PlayHealthColors
import java.time.LocalDate
import java.time.ZoneId
import kotlin.jvm.internal.Lambda

/**
 * Общее тело [LazyListScope.items] для нескольких списков;
 * список и смысл захваченных значений выбираются по [classId].
 */
private class HistoryInlineItemContent(
    private val items: Any,
    private val onOpenList: Any,
    private val state: Any,
    private val classId: Int,
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(item: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        when (classId) {
            0 -> {
                val it = (items as List<HistoryTypeRow>)[index]
                // today is read during composition, but listRange is read inside the click lambda.
                // A tap therefore uses the range that is current at the moment of the tap.
                val historyState = state as MutableState<HistoryUiState>
                val onOpen = onOpenList as (HistoryTypeRow, Any?) -> Unit
                TypeRow(
                    it,
                    historyState.value.today,
                    { onOpen(it, historyState.value.listRange) },
                    composer,
                    0
                )
            }

            1 -> {
                val it = (items as List<AchievementCardUi>)[index]
                val onOpen = onOpenList as (AchievementCardUi) -> Unit
                // In this branch, state carries the Modifier applied to the row, and onOpenList is
                // the callback that receives the tapped card.
                InProgressRow(
                    it,
                    { onOpen(it) }, state as Modifier, composer, 384
                )
            }

            2 -> {
                val it = (items as List<CategoryChipUi>)[index]
                // onOpenList holds the selected category id. When it is null, no chip is selected.
                // state is the callback that receives the tapped chip's id.
                val selected = it.id == onOpenList as String?
                val onSelect = state as (String) -> Unit
                // Unselected chips use the card surface and secondary text colours. The selected
                // chip gets a green container at 18% alpha and a green label.
                FilterChip(
                    selected = selected,
                    onClick = { onSelect(it.id) },
                    label = { Text(it.label) },
                    colors = FilterChipDefaults.filterChipColors(
                        PlayHealthColors.SurfaceCard,
                        PlayHealthColors.TextSecondary,
                        selectedContainerColor = PlayHealthColors.NeonGreen.copy(alpha = 0.18f),
                        selectedLabelColor = PlayHealthColors.NeonGreen
                    )
                )
            }

            3 -> {
                val it = (items as List<QuestHistoryEntry>)[index]
                // Here onOpenList must be a non-null LocalDate, because !! throws
                // NullPointerException on null. state is passed on as the row's String callback.
                QuestHistoryRow(
                    it,
                    (onOpenList as LocalDate?)!!,
                    state as (String) -> Unit,
                    composer, QuestHistoryEntry.`$stable`
                )
            }

            4 -> {
                // This branch and the next index an Array rather than a List.
                val it = (items as Array<ActivityLevel>)[index]
                val onSelect = state as (ActivityLevel) -> Unit
                // An option is selected when it equals the ActivityLevel held in onOpenList. A
                // null current value selects nothing.
                ActivityOption(
                    it, (onOpenList as ActivityLevel?) == it,
                    { onSelect(it) }, composer, 0
                )
            }

            5 -> {
                val it = (items as Array<FitnessGoal>)[index]
                val onSelect = state as (FitnessGoal) -> Unit
                // Uses the same selection rule over FitnessGoal values, with the current goal held
                // in onOpenList.
                GoalOption(
                    it, (onOpenList as FitnessGoal?) == it,
                    { onSelect(it) }, composer, 0
                )
            }

            6 -> {
                val it = (items as List<JournalEntry>)[index]
                val navigator = state as QuestNavigator
                // The zone must be non-null. Each String the card passes to its callback is
                // forwarded to navigator.openQuest.
                JournalEntryCard(
                    it,
                    (onOpenList as ZoneId?)!!,
                    { id: String -> navigator.openQuest(id) },
                    composer, JournalEntry.`$stable`
                )
            }

            else -> {
                val it = (items as List<LeaderboardEntry>)[index]
                // In this branch onOpenList is a predicate. It runs for the entry each time the
                // row composes and decides whether the entry is highlighted.
                val highlight = (onOpenList as (LeaderboardEntry) -> Boolean)(it)
                val onClick = state as (LeaderboardEntry) -> Unit
                LeaderboardEntryCard(
                    it, highlight,
                    { onClick(it) }, null, composer, 0
                )
            }
        }
    }

}

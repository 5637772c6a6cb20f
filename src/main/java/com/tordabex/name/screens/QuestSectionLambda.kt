/*
 * Wraps one quest so Compose can later recompose a single section for it: selector 0 calls
 * CompletedQuestCard, 1 calls RewardsSection, and any other value calls QuestInfoSection.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.tordabex.name.data.Quest

// Recomposes one of the quest sections; value selects which one.
class QuestSectionLambda(
    val quest: Quest,
    val changed: Int,
    val value: Int
) : Function2<Composer, Int, Unit> {
    public override fun invoke(composer: Composer, unusedFlags: Int): Unit {
        when (value) {
            0 -> {
                val currentComposer = composer;
                // The flags argument of invoke is ignored; each branch passes the stored changed
                // mask with bit 0 forced on, so for example 2 becomes 3.
                val changedFlags = updateChangedFlags(changed or 1);
                CompletedQuestCard(quest, currentComposer, changedFlags);
                return Unit
            }
            1 -> {
                val currentComposer = composer;
                val changedFlags = updateChangedFlags(changed or 1);
                RewardsSection(quest, currentComposer, changedFlags);
                return Unit
            }
            else -> {
                val currentComposer = composer;
                val changedFlags = updateChangedFlags(changed or 1);
                QuestInfoSection(quest, currentComposer, changedFlags);
                return Unit
            }
        }
    }
}

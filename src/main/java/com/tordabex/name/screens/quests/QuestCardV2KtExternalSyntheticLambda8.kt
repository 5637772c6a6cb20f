/*
 * Calls one of seven selectable card or row composables again, chosen by classId, with the
 * arguments captured when it was built. The general constructor takes classId from the caller and
 * serves the branches shaped as item, flag, click callback and modifier. The two other
 * constructors fix classId at 6 and 3 for the time row and the gender option, whose arguments
 * differ. invoke casts first, second and third back to each branch's types, so a classId given to
 * the general constructor must match the item type passed.
 */
package com.tordabex.name.screens.quests

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import coil.decode.DecodeUtils
import com.tordabex.name.data.LeaderboardEntry
import com.tordabex.name.data.models.SimpleTime
import com.tordabex.name.domain.model.Achievement
import com.tordabex.name.domain.model.QuestV2
import com.tordabex.name.screens.classes.ClassOption
import com.tordabex.name.screens.inventory.EquipSlotUi
import com.tordabex.name.screens.inventory.SlotChip
import com.tordabex.name.screens.profilesetup.GenderOption
import com.tordabex.name.screens.social.LeaderboardEntryCard
import dagger.hilt.EntryPoints
import okio.AchievementUnlockedOverlay

/** Restarts a selectable card or row composable with its original arguments. */
class QuestCardV2KtExternalSyntheticLambda8 private constructor(
    val classId: Int,
    val first: Any?,
    val flag: Boolean,
    val second: Any?,
    val third: Any?,
    val changed: Int,
) : (Composer, Int) -> Unit {

    /**
     * Matches the casts of classId 0, 1, 2, 4 and 5, whose composables all take item, flag,
     * callback and modifier. Branches 3 and 6 expect a different layout.
     */
    constructor(
        first: Any?,
        flag: Boolean,
        onClick: () -> Unit,
        modifier: Modifier,
        changed: Int,
        classId: Int,
    ) : this(classId, first, flag, onClick, modifier, changed)

    /**
     * Fixes classId 6. The time goes into second, the change callback into third, and enabled
     * becomes flag.
     */
    constructor(
        label: String,
        time: SimpleTime,
        enabled: Boolean,
        onTimeChange: (SimpleTime) -> Unit,
        changed: Int,
    ) : this(6, label, enabled, time, onTimeChange, changed)

    /**
     * Fixes classId 3. The click callback is stored in second and the subtitle in third, and the
     * branch reorders them back into title, subtitle, flag and callback.
     */
    constructor(
        title: String,
        subtitle: String,
        selected: Boolean,
        onClick: () -> Unit,
        changed: Int,
    ) : this(3, title, selected, onClick, subtitle, changed)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, force: Int) {
        // classId 6 has no branch of its own and falls to the final branch, which calls TimeRow.
        // Every value outside 0 to 5 lands there.
        when (classId) {
            0 -> EntryPoints.SystemQuestCard(
                first as QuestV2, flag, second as () -> Unit, third as Modifier, composer,
                updateChangedFlags(changed or 1),
            )
            1 -> DecodeUtils.ClassCard(
                first as ClassOption, flag, second as () -> Unit, third as Modifier, composer,
                updateChangedFlags(changed or 1),
            )
            2 -> SlotChip(
                first as EquipSlotUi, flag, second as () -> Unit, third as Modifier, composer,
                updateChangedFlags(changed or 1),
            )
            // This branch passes no modifier, and here third holds the subtitle string.
            3 -> GenderOption(
                first as String, third as String, flag, second as () -> Unit, composer,
                updateChangedFlags(changed or 1),
            )
            4 -> LeaderboardEntryCard(
                first as LeaderboardEntry, flag, second as () -> Unit, third as Modifier, composer,
                updateChangedFlags(changed or 1),
            )
            5 -> AchievementUnlockedOverlay(
                first as Achievement, flag, second as () -> Unit, third as Modifier, composer,
                updateChangedFlags(changed or 1),
            )
            else -> EntryPoints.TimeRow(
                first as String, second as SimpleTime, flag, third as (SimpleTime) -> Unit, composer,
                updateChangedFlags(changed or 1),
            )
        }
    }
}

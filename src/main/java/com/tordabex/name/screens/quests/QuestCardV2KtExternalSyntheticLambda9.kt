/*
 * Calls one of seven single-text composables again, chosen by classId, with the captured text and
 * changed flags. Each branch passes the same text and sets the low bit of changed before
 * updateChangedFlags. Any classId outside 0 to 5 falls through to SectionLabel.
 */
package com.tordabex.name.screens.quests

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import coil.util.CalendarMonthLabel
import coil.util.MetricChip
import com.tordabex.name.screens.social.InfoText
import com.tordabex.name.screens.social.OfflineNote
import dagger.hilt.EntryPoints
import kotlin.Hint

/** Restarts a single-text composable with its original arguments. */
class QuestCardV2KtExternalSyntheticLambda9(
    val text: String,
    val changed: Int,
    val classId: Int,
) : (Composer, Int) -> Unit {

    /**
     * The force argument is unused. changed = 0, for example, becomes 1 before updateChangedFlags.
     */
    override fun invoke(composer: Composer, force: Int) {
        when (classId) {
            0 -> EntryPoints.PendingDeltaText(text, composer, updateChangedFlags(changed or 1))
            1 -> MetricChip(text, composer, updateChangedFlags(changed or 1))
            2 -> CalendarMonthLabel(text, composer, updateChangedFlags(changed or 1))
            3 -> Hint(text, composer, updateChangedFlags(changed or 1))
            4 -> InfoText(text, composer, updateChangedFlags(changed or 1))
            5 -> OfflineNote(text, composer, updateChangedFlags(changed or 1))
            else -> EntryPoints.SectionLabel(text, composer, updateChangedFlags(changed or 1))
        }
    }
}

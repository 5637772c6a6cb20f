/*
 * Calls the quest card composable again with every captured argument, in the (Composer, Int) form
 * Compose uses to restart a scope. The changed flags go through updateChangedFlags, with the low
 * bit of the first word forced on and the second word passed as it is. Both classId branches make
 * the same call, so classId does not change the result.
 */
package com.tordabex.name.screens.quests

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.tordabex.name.data.Avatar
import com.tordabex.name.domain.model.QuestV2
import dagger.hilt.EntryPoints
import java.time.Instant
import java.time.ZoneId

/** Restarts the quest card composable with the arguments it was first called with. */
class QuestCardV2KtExternalSyntheticLambda1(
    val quest: QuestV2,
    val progress: Int?,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val text: String?,
    val instant: Instant,
    val zoneId: ZoneId,
    val onClick: () -> Unit,
    val onTarget: (QuestCtaTarget) -> Unit,
    val onSecondaryClick: () -> Unit,
    val modifier: Modifier,
    val avatar: Avatar?,
    val changed: Int,
    val changedHigh: Int,
    val classId: Int,
) : (Composer, Int) -> Unit {

    /**
     * The force argument is not used. Only the stored changed value matters, and its low bit is
     * set, so changed = 4 becomes 5.
     */
    override fun invoke(composer: Composer, force: Int) {
        when (classId) {
            0 -> EntryPoints.QuestCardV2(
                quest, progress, firstFlag, secondFlag, text, instant, zoneId, onClick, onTarget,
                onSecondaryClick, modifier, avatar, composer,
                updateChangedFlags(changed or 1), updateChangedFlags(changedHigh),
            )
            else -> EntryPoints.QuestCardV2(
                quest, progress, firstFlag, secondFlag, text, instant, zoneId, onClick, onTarget,
                onSecondaryClick, modifier, avatar, composer,
                updateChangedFlags(changed or 1), updateChangedFlags(changedHigh),
            )
        }
    }
}

/*
 * Calls the quest footer or the deadlines section again with the captured quest, instant and zone.
 * Only classId 0 and 1 reach QuestFooter, and every other value reaches DeadlinesSection.
 */
package com.tordabex.name.screens.quests

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.tordabex.name.domain.model.QuestV2
import dagger.hilt.EntryPoints
import java.time.Instant
import java.time.ZoneId
import okio.DeadlinesSection

/** Restarts the quest footer or the deadlines section with its original arguments. */
class QuestCardV2KtExternalSyntheticLambda6(
    val quest: QuestV2,
    val instant: Instant,
    val zoneId: ZoneId,
    val changed: Int,
    val classId: Int,
) : (Composer, Int) -> Unit {

    /**
     * The force argument is ignored. The restart uses changed with its low bit set, so 2 becomes
     * 3.
     */
    override fun invoke(composer: Composer, force: Int) {
        when (classId) {
            0 -> EntryPoints.QuestFooter(quest, instant, zoneId, composer, updateChangedFlags(changed or 1))
            1 -> EntryPoints.QuestFooter(quest, instant, zoneId, composer, updateChangedFlags(changed or 1))
            2 -> DeadlinesSection(quest, instant, zoneId, composer, updateChangedFlags(changed or 1))
            else -> DeadlinesSection(quest, instant, zoneId, composer, updateChangedFlags(changed or 1))
        }
    }
}

/*
 * Restarts one of four composables that take only a modifier. Ids 0 to 2 select a spinner, an
 * offline note or an empty-journal placeholder, and any other id a sheet drag handle.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens.social

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

import com.tordabex.name.screens.achievements.OfflineNote
import com.tordabex.name.screens.stats.EmptyJournalPlaceholder

import com.google.crypto.tink.shaded.protobuf.Utf8.SafeProcessor

/** Restart lambda for the modifier-only composables, selected by classId. */
class SpinnerOrNoteLambda(
    private val modifier: Modifier,
    private val changed: Int,
    private val classId: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) {
        // Every branch sets bit 0 of the captured flags, forcing composition. For example, changed
        // 6 becomes 7 before updateChangedFlags.
        when (classId) {
            0 -> {
                val changed0 = updateChangedFlags(changed or 1)
                CenterSpinner(modifier, composer, changed0)
            }

            1 -> {
                val changed0 = updateChangedFlags(changed or 1)
                OfflineNote(modifier, composer, changed0)
            }

            2 -> {
                val changed0 = updateChangedFlags(changed or 1)
                EmptyJournalPlaceholder(modifier, composer, changed0)
            }

            else -> {
                val changed0 = updateChangedFlags(changed or 1)
                // Any classId above 2, or below 0, reaches this branch.
                SafeProcessor.PlayHealthSheetDragHandle(modifier, composer, changed0)
            }
        }
    }
}

/*
 * Restarts one achievement card composable. Visibility checks are suppressed so that
 * updateChangedFlags can be called. classId 0 calls UnlockedBadge and any other value calls
 * InProgressRow, each with the card, onClick and modifier captured when the instance was made.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens.achievements

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class AchievementsScreenLambda1(
    private val card: AchievementCardUi,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val flags: Int,
    // 0 recomposes the unlocked badge, anything else the in-progress row
    private val classId: Int,
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(
        composer: ComposerImpl,
        changed: Int,
    ) {
        when (classId) {
            0 -> {
                // The saved flags, with bit 1 set, go through updateChangedFlags; the changed
                // parameter is ignored.
                val updatedFlags =
                    updateChangedFlags(this.flags or 1)
                UnlockedBadge(this.card, this.onClick, this.modifier, composer, updatedFlags)
            }

            else -> {
                val updatedFlags =
                    updateChangedFlags(this.flags or 1)
                InProgressRow(this.card, this.onClick, this.modifier, composer, updatedFlags)
            }
        }
    }
}

/*
 * Packages a StatsGrid or XpBreakdownCard call as a Function2, holding its log, modifier and flags
 * and running the call against whatever composer it is given.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens.activity

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

import com.tordabex.name.data.ActivityLog

import kotlin.jvm.functions.Function2

// Lambda class for Function2
class PlayHealthActivityDetailLambda7(
    private val log: ActivityLog,
    private val modifier: Modifier,
    private val flags: Int,
    private val classId: Int
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, param: Int) {
        // A classId of 0 selects StatsGrid, and any other value, negatives included, selects
        // XpBreakdownCard.
        when (classId) {
            0 -> {
                // ORing 1 sets the lowest changed-flag bit, which Compose treats as forcing the
                // call to recompose.
                var executeChangedFlags = updateChangedFlags(flags or 1)
                StatsGrid(log, modifier, composer, executeChangedFlags)
            }

            else -> {
                var executeChangedFlags = updateChangedFlags(flags or 1)
                XpBreakdownCard(log, modifier, composer, executeChangedFlags)
            }
        }
    }
}

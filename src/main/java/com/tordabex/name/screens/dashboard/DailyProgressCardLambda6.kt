/*
 * Repeats one of two badge calls with the same captured value. classId 0 calls SetsKt.StreakBadge,
 * and every other classId calls Trace.DifficultyBadge.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens.dashboard

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.tracing.Trace

import kotlin.collections.SetsKt

class DailyProgressCardLambda6(
    val value: Int,
    val changed: Int,
    val classId: Int,
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(
        composer: ComposerImpl,
        ignored: Int,
    ) {
        when (this.classId) {
            // Both branches force bit 0 on in changed, so 0x4 becomes 0x5; the int given to invoke
            // is unused.
            0 -> SetsKt.StreakBadge(value, composer, updateChangedFlags(changed or 0x1))
            else -> Trace.DifficultyBadge(value, composer, updateChangedFlags(changed or 0x1))
        }
    }
}

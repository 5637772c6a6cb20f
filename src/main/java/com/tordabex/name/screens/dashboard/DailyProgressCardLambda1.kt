/*
 * Captures every argument of a DailyProgressCard call and issues that same call again whenever it
 * is invoked with a composer, so the card can be composed again with identical values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens.dashboard

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

import kotlin.collections.SetsKt

class DailyProgressCardLambda1(
    val count: Int,
    val fraction: Float,
    val goal: Int,
    val streak: Int,
    val level: Int,
    val points: Int,
    val onClick: Function0<Unit>,
    val modifier: Modifier,
    val changed: Int,
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(
        composer: ComposerImpl,
        ignored: Int,
    ) {
        // The int passed to invoke plays no part. The stored changed flags get bit 0 set before
        // updateChangedFlags, so 0x10 becomes 0x11, while the other captured values pass through
        // as stored.
        SetsKt.DailyProgressCard(
            count,
            fraction,
            goal,
            streak,
            level,
            points,
            onClick,
            modifier,
            composer,
            updateChangedFlags(changed or 0x1),
        )
    }
}

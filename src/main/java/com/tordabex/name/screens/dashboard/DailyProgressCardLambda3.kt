/*
 * Repeats a CircularProgressArc call with the captured progress and animated flag. It ignores its
 * own int argument and passes the stored changed flags, with bit 0 set, through
 * updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens.dashboard

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags

import kotlin.collections.SetsKt

class DailyProgressCardLambda3(
    val progress: Float,
    val animated: Boolean,
    val changed: Int,
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(
        composer: ComposerImpl,
        ignored: Int,
    ) {
        SetsKt.CircularProgressArc(
            progress,
            animated,
            composer,
            updateChangedFlags(changed or 0x1),
        )
    }
}

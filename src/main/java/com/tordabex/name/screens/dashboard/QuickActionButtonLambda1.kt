/*
 * Repeats a QuickActionButton call with all captured arguments whenever it is invoked with a
 * composer. The first changed word gets bit 0 set and goes through updateChangedFlags, while
 * changed1 passes through untouched. The int given to invoke is ignored.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens.dashboard

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.tracing.Trace

class QuickActionButtonLambda1(
    val icon: ImageVector,
    val label: String,
    val onClick: Function0<Unit>,
    val modifier: Modifier,
    val isPrimary: Boolean,
    val accentColor: Long,
    val changed: Int,
    val changed1: Int,
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(
        composer: ComposerImpl,
        ignored: Int,
    ) {
        Trace.QuickActionButton_V_9fs2A(
            icon,
            label,
            onClick,
            modifier,
            isPrimary,
            accentColor,
            composer,
            updateChangedFlags(changed or 0x1),
            changed1,
        )
    }
}

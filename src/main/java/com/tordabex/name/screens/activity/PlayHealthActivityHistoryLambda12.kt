/*
 * Holds the icon, label, value, amount and flags for a Trace.StatItem_Bx497Mc call as a Function2,
 * and makes that call with the composer it is given.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens.activity

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.tracing.Trace

import kotlin.jvm.functions.Function2

// Lambda class for Function2
class PlayHealthActivityHistoryLambda12(
    private val icon: ImageVector,
    private val label: String,
    private val value: String,
    private val amount: Long,
    private val flags: Int
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, param: Int) {
        // Setting the lowest bit marks the call as forced to recompose before the flags are passed
        // on.
        var executeChangedFlags = updateChangedFlags(flags or 1)
        Trace.StatItem_Bx497Mc(icon, label, value, amount, composer, executeChangedFlags)
    }
}

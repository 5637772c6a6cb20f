/*
 * Holds the arguments of one GoalProgressItem call so Compose can run it again later; invoke
 * ignores the flags passed in and forwards the stored changed mask with bit 0 set, so a stored 4
 * becomes 5.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class GoalProgressLambda(
    val label: String,
    val progress: Float,
    val current: Int,
    val target: Int,
    val changed: Int
) : Function2<Composer, Int, Unit> {
    public override fun invoke(composer: Composer, unusedFlags: Int): Unit {
        val currentComposer = composer;
        val changedFlags = updateChangedFlags(changed or 1);
        GoalProgressItem(label, progress, current, target, currentComposer, changedFlags);
        return Unit
    }
}

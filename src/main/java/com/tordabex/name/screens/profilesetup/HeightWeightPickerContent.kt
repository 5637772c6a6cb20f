/*
 * Re-runs the height or weight step with the value, callback and flags it captured, passing on the
 * composer it receives. The variant is the only thing that chooses which step is called.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens.profilesetup

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags

/**
 * Restart callback for the height (variant 0) and weight (any other variant) steps.
 */
class HeightWeightPickerContent(
    private val value: Double?,
    private val onValueChange: (Double) -> Unit,
    private val flags: Int,
    private val variant: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(p0: Composer, p1: Int) {
        val composer = p0 as ComposerImpl
        when (variant) {
            0 -> {
                // The lowest bit is set on the captured flags, and the result of
                // updateChangedFlags becomes the changed argument. The weight branch does the
                // same.
                val changedFlags = updateChangedFlags(flags or 1)
                StepClassKt.StepHeight(value, onValueChange, composer, changedFlags)
            }
            else -> {
                val changedFlags = updateChangedFlags(flags or 1)
                StepClassKt.StepWeight(value, onValueChange, composer, changedFlags)
            }
        }
    }
}

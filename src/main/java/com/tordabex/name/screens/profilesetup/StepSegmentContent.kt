/*
 * Stores the arguments of a single call and replays them with whatever composer it is handed. The
 * label, selection state, click callback and flags go unchanged to UnitSegment or ToggleChip, and
 * the variant alone picks which one.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens.profilesetup

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags

import coil.decode.DecodeUtils

/**
 * Restart callback shared by the unit segment (variant 0) and the toggle chip (any other variant).
 */
class StepSegmentContent(
    private val label: String,
    private val selected: Boolean,
    private val onClick: () -> Unit,
    private val flags: Int,
    private val variant: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(p0: Composer, p1: Int) {
        val composer = p0 as ComposerImpl
        when (variant) {
            0 -> {
                // Both branches set the lowest bit of the captured flags and pass the result of
                // updateChangedFlags, rather than the flags as captured.
                val changedFlags = updateChangedFlags(flags or 1)
                StepClassKt.UnitSegment(label, selected, onClick, composer, changedFlags)
            }
            else -> {
                val changedFlags = updateChangedFlags(flags or 1)
                DecodeUtils.ToggleChip(label, selected, onClick, composer, changedFlags)
            }
        }
    }
}

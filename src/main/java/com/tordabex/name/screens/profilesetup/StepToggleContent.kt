/*
 * Stores the arguments of one toggle call and replays them with the composer it receives. The
 * title, subtitle, checked state and callback go unchanged to UnitToggle, PrivacyToggle or
 * ToggleRow. Any variant other than 0 and 1, including negative numbers, reaches ToggleRow.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens.profilesetup

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags

import coil.util._FileSystems

import dagger.hilt.EntryPoints

/**
 * Restart callback shared by the unit toggle (variant 0), the privacy toggle (variant 1)
 * and the toggle row (any other variant).
 */
class StepToggleContent(
    private val title: String,
    private val subtitle: String,
    private val checked: Boolean,
    private val onToggle: (Boolean) -> Unit,
    private val flags: Int,
    private val variant: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(p0: Composer, p1: Int) {
        val composer = p0 as ComposerImpl
        when (variant) {
            0 -> {
                // Each branch sets the lowest bit of the captured flags before calling
                // updateChangedFlags, so the callee never receives the flags exactly as captured.
                val changedFlags = updateChangedFlags(flags or 1)
                StepClassKt.UnitToggle(title, subtitle, checked, onToggle, composer, changedFlags)
            }
            1 -> {
                val changedFlags = updateChangedFlags(flags or 1)
                EntryPoints.PrivacyToggle(title, subtitle, checked, onToggle, composer, changedFlags)
            }
            else -> {
                val changedFlags = updateChangedFlags(flags or 1)
                _FileSystems.ToggleRow(title, subtitle, checked, onToggle, composer, changedFlags)
            }
        }
    }
}

/*
 * Calls one of two composables again with the captured value, modifier and changed flags. classId
 * 0 selects OnboardingProgressIndicator and any other value selects PendingWorkoutsNote.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens.onboarding

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import coil.decode.DecodeUtils
import dagger.hilt.EntryPoints

// Restarts OnboardingProgressIndicator (classId 0) or PendingWorkoutsNote with the captured arguments.
class OnboardingFlowLambda2(private val value: Int, private val modifier: Modifier, private val changed: Int, private val classId: Int) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        val composer = p1 as ComposerImpl
        when(this.classId) {
            0 -> {
                val current = composer
                // Setting bit 0 of changed before updateChangedFlags marks the restarted call as
                // forced, so it recomposes instead of being skipped.
                val forceRecomposition = updateChangedFlags(changed or 0b1)
                EntryPoints.OnboardingProgressIndicator(value, modifier, current, forceRecomposition)
            }

            else -> {
                val current = composer
                val forceRecomposition = updateChangedFlags(changed or 0b1)
                DecodeUtils.PendingWorkoutsNote(value, modifier, current, forceRecomposition)
            }
        }
    }
}

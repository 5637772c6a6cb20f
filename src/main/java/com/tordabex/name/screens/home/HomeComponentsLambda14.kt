/*
 * Replays one of six composables that share the shape (item, flag, extra) when invoked with a
 * composer. The caller picks classId, and the type of extra depends on it: a Modifier for
 * TodayCard (0), a LocalDate for DetailContent (2) and a Function0 for the other four. The
 * composer is cast once before dispatch. Each branch then sets the lowest bit of changed and
 * passes the result through updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens.home

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import coil.size.Dimension
import com.tordabex.name.data.Avatar
import com.tordabex.name.domain.model.ActivityDetail
import com.tordabex.name.screens.activity.PlayHealthActivityScreenKt
import com.tordabex.name.screens.activity.RecordTypeUi
import com.tordabex.name.screens.profilesetup.ActivityLevel
import com.tordabex.name.screens.profilesetup.FitnessGoal
import com.tordabex.name.screens.profilesetup.StepClassKt
import java.time.LocalDate

/** Recomposition restart lambda; [classId] selects which composable is invoked again. */
class HomeComponentsLambda14(
    val item: Any?,
    val flag: Boolean,
    val extra: Any?,
    val changed: Int,
    val classId: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, flags: Any?): Any? {
        // The cast comes ahead of the when, so a composer that is not a ComposerImpl fails before
        // classId is looked at.
        val impl = composer as ComposerImpl
        when (classId) {
            0 -> {
                val updateChangedFlags = updateChangedFlags(changed or 1)
                val modifier = extra as Modifier
                HomeComponentsKt.TodayCard(item as TodayUi, flag, modifier, impl, updateChangedFlags)
                return Unit
            }
            1 -> {
                val updateChangedFlags = updateChangedFlags(changed or 1)
                PlayHealthActivityScreenKt.ActivityTypeChip(item as RecordTypeUi, flag, extra as Function0<*>, impl, updateChangedFlags)
                return Unit
            }
            2 -> {
                val updateChangedFlags = updateChangedFlags(changed or 1)
                Dimension.DetailContent(item as ActivityDetail, flag, extra as LocalDate, impl, updateChangedFlags)
                return Unit
            }
            3 -> {
                val updateChangedFlags = updateChangedFlags(changed or 1)
                StepClassKt.ActivityOption(item as ActivityLevel, flag, extra as Function0<*>, impl, updateChangedFlags)
                return Unit
            }
            4 -> {
                val updateChangedFlags = updateChangedFlags(changed or 1)
                StepClassKt.GoalOption(item as FitnessGoal, flag, extra as Function0<*>, impl, updateChangedFlags)
                return Unit
            }
            else -> {
                val updateChangedFlags = updateChangedFlags(changed or 1)
                StepClassKt.StepProfile(item as Avatar, flag, extra as Function0<*>, impl, updateChangedFlags)
                return Unit
            }
        }
    }
}

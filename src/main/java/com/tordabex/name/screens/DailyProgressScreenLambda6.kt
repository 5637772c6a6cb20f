/*
 * Builds restart callbacks that re-invoke one of two list-taking composables with the stored list
 * when recomposition supplies a composer. The changed flags get their lowest bit set before
 * passing through updateChangedFlags, and the second argument is ignored.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags

import com.tordabex.name.screens.stats.PlayHealthCharacterStatsScreenKt

import kotlin.UnsignedKt

/** Recompose callbacks for list composables; [classId] selects which one runs. */
class DailyProgressScreenLambda6 : Function2<Any?, Any?, Any?> {
    @JvmField
    val classId: Int
    @JvmField
    val list: List<*>
    @JvmField
    val changed: Int

    /**
     * The first Int is stored as the flags and the second as the id. Id 0 selects the goals card,
     * and any other id selects the stats legend.
     */
    constructor(list: List<*>, i: Int, i2: Int) {
        this.classId = i2
        this.list = list
        this.changed = i
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return when (this.classId) {
            0 -> {
                val updateChangedFlags = updateChangedFlags(this.changed or 1)
                UnsignedKt.DailyGoalsCard(this.list, obj as ComposerImpl, updateChangedFlags)
                Unit
            }
            else -> {
                PlayHealthCharacterStatsScreenKt.StatsLegend(this.list, obj as ComposerImpl, updateChangedFlags(this.changed or 1))
                Unit
            }
        }
    }
}

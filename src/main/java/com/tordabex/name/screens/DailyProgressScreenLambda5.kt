/*
 * Builds restart callbacks that re-run one of five text-taking composables with the stored text
 * when recomposition calls them with a composer. Each branch sets the lowest bit of the stored
 * changed flags and passes them through updateChangedFlags before calling the composable. The
 * second invoke argument is ignored.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.tracing.Trace

import kotlin.ExceptionsKt
import kotlin.UnsignedKt

/** Recompose callbacks for text-only composables; [classId] selects which one runs. */
class DailyProgressScreenLambda5 : Function2<Any?, Any?, Any?> {
    /**
     * Ids 0 to 3 pick specific composables, and any other value reaches the section-header branch.
     */
    @JvmField
    val classId: Int
    @JvmField
    val text: String
    @JvmField
    val changed: Int

    /**
     * The first Int becomes the changed flags and the second the branch id, which is the reverse
     * of field order.
     */
    constructor(i: Int, i2: Int, str: String) {
        this.classId = i2
        this.text = str
        this.changed = i
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return when (this.classId) {
            0 -> {
                // Setting the lowest bit with or 1 forces the composable to run again instead of
                // skipping.
                UnsignedKt.EmptyStateCard(this.text, obj as ComposerImpl, updateChangedFlags(this.changed or 1))
                Unit
            }
            1 -> {
                val updateChangedFlags = updateChangedFlags(this.changed or 1)
                UnsignedKt.SectionTitle(this.text, obj as ComposerImpl, updateChangedFlags)
                Unit
            }
            2 -> {
                val updateChangedFlags2 = updateChangedFlags(this.changed or 1)
                ExceptionsKt.MetricChip(this.text, obj as ComposerImpl, updateChangedFlags2)
                Unit
            }
            3 -> {
                Trace.InfoText(this.text, obj as ComposerImpl, updateChangedFlags(this.changed or 1))
                Unit
            }
            else -> {
                val updateChangedFlags3 = updateChangedFlags(this.changed or 1)
                Trace.SectionHeader(this.text, obj as ComposerImpl, updateChangedFlags3)
                Unit
            }
        }
    }
}

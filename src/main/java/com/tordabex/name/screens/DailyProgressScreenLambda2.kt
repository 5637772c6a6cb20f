/*
 * Implements many one-argument callbacks in one class, with the integer fixed at construction
 * choosing which one runs. Branches 0, 3 and 4 return a field of the item, and branch 5 configures
 * navigation. Branches 12 to 28 transform an Int, and any other id draws a ring. Each branch casts
 * its argument to the type it expects, so pairing an id with the wrong argument type throws
 * ClassCastException.
 */
package com.tordabex.name.screens

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.core.graphics.PathParser
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.work.`NetworkType$EnumUnboxingLocalUtility`

import com.tordabex.name.data.ActivityLog
import com.tordabex.name.data.Quest
import com.tordabex.name.ui.theme.PlayHealthColors

/** Shared body of several one-argument lambdas; [classId] selects which one runs. */
class DailyProgressScreenLambda2 : Function1<Any?, Any?> {
    /**
     * Values 0 to 28 have their own branch, and every other value, including negatives, falls
     * through to the drawing branch.
     */
    @JvmField
    val classId: Int

    constructor(i: Int) {
        this.classId = i
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        return when (this.classId) {
            0 -> (obj as ActivityLog).id
            1 -> Unit
            2 -> Unit
            3 -> (obj as Quest).id
            4 -> (obj as DaySummary).date
            5 -> {
                val navOptionsBuilder = obj as NavOptionsBuilder
                // Pops back to login_screen using a nested instance with id 6, whose inclusive =
                // false keeps that destination on the stack.
                navOptionsBuilder.popUpTo("login_screen", DailyProgressScreenLambda2(6) as PopUpToBuilder.() -> Unit)
                navOptionsBuilder.launchSingleTop = true
                Unit
            }
            6 -> {
                (obj as PopUpToBuilder).inclusive = false
                Unit
            }
            // Ignores the argument and returns the same span built from 2.
            7, 8, 9, 10, 11 -> GridItemSpan(PathParser.GridItemSpan(2))
            // Negates the Int. Branches 24 and 26 also halve it, and integer division truncates
            // toward zero, so 5 becomes -2.
            12 -> -(obj as Int)
            13 -> `NetworkType$EnumUnboxingLocalUtility`.m(obj as Int, 2)
            14 -> -(obj as Int)
            15 -> `NetworkType$EnumUnboxingLocalUtility`.m(obj as Int, 2)
            16 -> `NetworkType$EnumUnboxingLocalUtility`.m(obj as Int, 2)
            17 -> `NetworkType$EnumUnboxingLocalUtility`.m(obj as Int, 2)
            18 -> -(obj as Int)
            19 -> `NetworkType$EnumUnboxingLocalUtility`.m(obj as Int, 2)
            // Returns the Int unchanged.
            20 -> obj as Int
            21 -> -(obj as Int)
            22 -> `NetworkType$EnumUnboxingLocalUtility`.m(obj as Int, 2)
            23 -> `NetworkType$EnumUnboxingLocalUtility`.m(obj as Int, 2)
            24 -> -(obj as Int) / 2
            25 -> `NetworkType$EnumUnboxingLocalUtility`.m(obj as Int, 2)
            26 -> -(obj as Int) / 2
            27 -> `NetworkType$EnumUnboxingLocalUtility`.m(obj as Int, 2)
            28 -> `NetworkType$EnumUnboxingLocalUtility`.m(obj as Int, 2)
            else -> {
                // Draws a full 0 to 360 degree arc in the border colour as a stroke 8 dp wide
                // converted to pixels, which gives a circle outline.
                val drawScope = obj as DrawScope
                DrawScope.`drawArc_yD3GUKo$default`(drawScope, PlayHealthColors.Border, 0.0f, 360.0f, 0L, 0L, Stroke(drawScope.toPx_0680j_4(8.0f), 0.0f, 1, 0, 26), 880)
                Unit
            }
        }
    }
}

/*
 * Replays SkeletonLine with its captured width fraction, color and changed mask when invoked with
 * a composer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens.home

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags

/** Recomposition restart lambda for [HomeComponentsKt.SkeletonLine]. */
class HomeComponentsLambda21(
    val widthFraction: Float,
    val color: Int,
    val changed: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, flags: Any?): Any? {
        val impl = composer as ComposerImpl
        // Sets the lowest bit of the stored mask before calling updateChangedFlags. The flags
        // argument of invoke plays no part.
        val updateChangedFlags = updateChangedFlags(changed or 1)
        HomeComponentsKt.SkeletonLine(widthFraction, color, impl, updateChangedFlags)
        return Unit
    }
}

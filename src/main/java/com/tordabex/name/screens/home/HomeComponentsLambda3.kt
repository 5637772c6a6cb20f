/*
 * Replays FittingText_jxWH9Kg with the text, style, font-size bounds and modifier captured at
 * construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens.home

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/** Recomposition restart lambda for [HomeComponentsKt.FittingText_jxWH9Kg]. */
class HomeComponentsLambda3(
    val text: String,
    val style: TextStyle,
    val maxFontSize: Long,
    val minFontSize: Long,
    val modifier: Modifier,
    val changed: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, flags: Any?): Any? {
        val impl = composer as ComposerImpl
        // Uses the stored changed mask with its lowest bit set, so a stored 0 becomes 1, and
        // ignores the flags passed to invoke. maxFontSize and minFontSize are forwarded as raw
        // Long values in that order.
        val updateChangedFlags = updateChangedFlags(changed or 1)
        HomeComponentsKt.FittingText_jxWH9Kg(text, style, maxFontSize, minFontSize, modifier, impl, updateChangedFlags)
        return Unit
    }
}

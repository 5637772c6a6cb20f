/*
 * Wraps one call to a composable as a two-argument function object, so it can be stored and
 * invoked later with a composer. The kind field picks the target: 0 calls LevelUpAnimation with
 * the callback, 1 calls SectionTitle with the text, and any other value calls RpeSlider with a
 * one-argument callback. The secondary constructors fill kind, value, arg, modifier and changed,
 * and invoke then forwards them unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.ui.components

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

import com.tordabex.name.screens.achievements.AchievementsScreenKt
import com.tordabex.name.screens.activity.PlayHealthActivityScreenKt

import dagger.hilt.EntryPoints

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

class PlayHealthGamificationLambda(
    private val kind: Int, // 0=LevelUpAnimation, 1=SectionTitle, other=RpeSlider
    private val value: Int,
    private val arg: Any, // callback, or the title text for SectionTitle
    private val modifier: Modifier,
    private val changed: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        // Each branch casts p1 to ComposerImpl and ignores p2, and changed or 0x1 sets the lowest
        // flag bit before updateChangedFlags, so changed 4 is passed on as 5. If arg's type does
        // not match the kind, the cast throws ClassCastException.
        when (kind) {
            0 -> with(arg as Function0<Unit>) {
                EntryPoints.LevelUpAnimation(
                    value,
                    this,
                    modifier,
                    p1 as ComposerImpl,
                    updateChangedFlags(changed or 0x1),
                )
            }
            1 -> AchievementsScreenKt.SectionTitle(
                arg as String,
                value,
                modifier,
                p1 as ComposerImpl,
                updateChangedFlags(changed or 0x1),
            )
            else -> with(arg as Function1<Any?, Unit>) {
                PlayHealthActivityScreenKt.RpeSlider(
                    value,
                    this,
                    modifier,
                    p1 as ComposerImpl,
                    updateChangedFlags(changed or 0x1),
                )
            }
        }
    }

    // SectionTitle(text, value, modifier)
    constructor(value: Int, changed: Int, modifier: Modifier, text: String) : this(1, value, text, modifier, changed)

    // LevelUpAnimation or RpeSlider, chosen by kind
    constructor(
        value: Int,
        function: Function<*>,
        modifier: Modifier,
        changed: Int,
        kind: Int
    ) : this(kind, value, function, modifier, changed)
}

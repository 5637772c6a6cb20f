/*
 * Replays HomeCard_3IgeMak or Tag_3IgeMak, two composables that both take a color, a modifier, a
 * changed mask and a defaultMask value. content holds the card's ComposableLambdaImpl for classId
 * 0 or the tag's String for classId 1. Which one it holds depends on the constructor that built
 * the instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens.home

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import com.tordabex.name.screens.achievements.AchievementsScreenKt

/** Recomposition restart lambda; [classId] selects which composable is invoked again. */
class HomeComponentsLambda19 : Function2<Any?, Any?, Any?> {
    val classId: Int
    val modifier: Modifier
    val color: Long
    val content: Any?
    val changed: Int
    /**
     * Passed through unchanged on replay. Only changed gets its lowest bit set and goes through
     * updateChangedFlags.
     */
    val defaultMask: Int

    constructor(modifier: Modifier, color: Long, content: ComposableLambdaImpl, changed: Int, defaultMask: Int) {
        this.classId = 0
        this.modifier = modifier
        this.color = color
        this.content = content
        this.changed = changed
        this.defaultMask = defaultMask
    }

    constructor(text: String, color: Long, modifier: Modifier, changed: Int, defaultMask: Int) {
        this.classId = 1
        this.content = text
        this.color = color
        this.modifier = modifier
        this.changed = changed
        this.defaultMask = defaultMask
    }

    override fun invoke(composer: Any?, flags: Any?): Any? {
        when (classId) {
            0 -> {
                val impl = composer as ComposerImpl
                val updateChangedFlags = updateChangedFlags(changed or 1)
                val lambda = content as ComposableLambdaImpl
                HomeComponentsKt.HomeCard_3IgeMak(modifier, color, lambda, impl, updateChangedFlags, defaultMask)
                return Unit
            }
            else -> {
                val impl = composer as ComposerImpl
                val updateChangedFlags = updateChangedFlags(changed or 1)
                val text = content as String
                AchievementsScreenKt.Tag_3IgeMak(text, color, modifier, impl, updateChangedFlags, defaultMask)
                return Unit
            }
        }
    }
}

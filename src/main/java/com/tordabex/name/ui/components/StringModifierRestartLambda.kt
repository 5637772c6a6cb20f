/*
 * Restarts one of four composables, chosen by classId, with the text and modifier captured at
 * construction. The stored flags get their lowest bit set through updateChangedFlags, and the
 * incoming changed argument is not used.
 */
package com.tordabex.name.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.tordabex.name.screens.activity.QuestHint
import com.tordabex.name.screens.social.InfoLine

internal class StringModifierRestartLambda(
    private val flags: Int,
    private val classId: Int,
    private val modifier: Modifier,
    private val text: String,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Any classId other than 0, 1 or 2 falls through to InfoLine.
        when (classId) {
            0 -> AvatarVideoPlayer(text, modifier, composer, updateChangedFlags(flags or 1))
            1 -> PlayHealthPasswordMeter(text, modifier, composer, updateChangedFlags(flags or 1))
            2 -> QuestHint(text, modifier, composer, updateChangedFlags(flags or 1))
            else -> InfoLine(text, modifier, composer, updateChangedFlags(flags or 1))
        }
    }
}

/*
 * Re-invokes SocialCard with its captured modifier, colour, padding and content, letting the
 * composer restart that call alone.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens.social

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier

/** Restart lambda for SocialCard. */
class SocialCardLambda(
    private val modifier: Modifier,
    private val color: Long,
    private val padding: PaddingValues,
    private val content: ComposableLambdaImpl,
    private val changed: Int,
    private val changed1: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) {
        // The colour is passed on as the raw Long it was captured as. Only the first flag word
        // gets bit 0, which forces composition; changed1 is passed on as is.
        SocialCard(
            this.modifier,
            this.color,
            this.padding,
            this.content,
            composer,
            updateChangedFlags(this.changed or 1),
            this.changed1
        )
    }
}

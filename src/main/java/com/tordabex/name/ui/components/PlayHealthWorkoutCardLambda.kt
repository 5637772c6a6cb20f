/*
 * Holds every argument of one PlayHealthWorkoutCard call so the card can be invoked again with
 * whatever composer is passed to invoke.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.ui.components

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

class PlayHealthWorkoutCardLambda(
    private val modifier: Modifier,
    private val title: String,
    private val painter: Painter,
    private val subtitle: String,
    private val showBadge: Boolean,
    private val buttonText: String,
    private val showButton: Boolean,
    private val onClick: () -> Unit,
    private val onAction: () -> Unit,
    private val onSecondaryAction: () -> Unit,
    private val changed: Int,
    private val changed2: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as ComposerImpl
        // The second argument must be an Int or the cast throws, but its value is not read.
        p2 as Int
        // Only the first flag word gets its lowest bit set, so 4 becomes 5. The second word goes
        // through updateChangedFlags without that change.
        val changed3 = updateChangedFlags(changed or 1)
        val changed4 = updateChangedFlags(changed2)
        PlayHealthWorkoutCard(
            modifier, title, painter, subtitle, showBadge, buttonText, showButton, onClick, onAction,
            onSecondaryAction, composer, changed3, changed4
        )
        return Unit
    }
}

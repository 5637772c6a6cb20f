/*
 * Calls one of two composables from ResultKt with arguments captured when the object was built.
 * Both branches ignore the incoming change value, derive fresh flags from the stored changed
 * value, cast the untyped fields to the target's parameter types and return Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.vector.ImageVector
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.AvatarGender
import com.tordabex.name.data.AvatarStyle
import kotlin.ResultKt

// variant 0 draws a ClassCard, any other variant a SettingsToggleItem
class AvatarSelectionScreenSyntheticLambda2(
    val subject: Any?,
    val label: Any?,
    val detail: Any?,
    val selected: Boolean,
    val action: Function<*>,
    val changed: Int,
    val variant: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * The casts are unchecked, so a field of the wrong type fails only here with a
     * ClassCastException; constructor arguments must follow the subject, label, detail order the
     * chosen variant expects.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = composerArg as ComposerImpl
                (changedArg as Int).toInt()
                // The stored flags get bit 0 set before updateChangedFlags, e.g. a stored 4
                // becomes 5 and a stored 5 stays 5.
                val changedFlags = updateChangedFlags(changed or 1)
                ResultKt.ClassCard(
                    subject as AvatarClass,
                    label as AvatarStyle,
                    detail as AvatarGender,
                    selected,
                    action as Function0<Unit>,
                    composer,
                    changedFlags
                )
                return Unit
            }
            else -> {
                val composer = composerArg as ComposerImpl
                changedArg as Int
                val changedFlags = updateChangedFlags(changed or 1)
                // For the toggle, subject must be an ImageVector, label and detail must be
                // Strings, and action receives the new checked Boolean.
                val vector = subject as ImageVector
                val title = label as String
                val checked = selected
                val onCheckedChange = action as Function1<Boolean, Unit>
                ResultKt.SettingsToggleItem(vector, title, detail as String, checked, onCheckedChange, composer, changedFlags)
                return Unit
            }
        }
    }
}

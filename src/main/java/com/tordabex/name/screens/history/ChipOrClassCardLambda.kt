/*
 * Wraps a call to Chip or ClassCard as a composable body that is invoked later with a Composer.
 * For classId 0 the stored value is cast to String and passed to Chip; for every other id it is
 * cast to AvatarClass and passed to ClassCard.
 */
package com.tordabex.name.screens.history

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.screens.profilesetup.ClassCard

private class ChipOrClassCardLambda(
    private val value: Any,
    private val flag1: Boolean,
    private val flag2: Boolean,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val classId: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) {
        when (classId) {
            // Both branches pass the stored changed flags with bit 0 set through
            // updateChangedFlags before handing them to the callee.
            0 -> Chip(value as String, flag1, flag2, onClick, composer, updateChangedFlags(changed or 1))
            else -> ClassCard(
                value as AvatarClass,
                flag1,
                flag2,
                onClick,
                composer,
                updateChangedFlags(changed or 1)
            )
        }
    }

}

/*
 * Draws a ProfileSex's displayName as text in one of two forms, chosen by the mode given at
 * construction. Mode 0 is the padded label that SexSegmentsLambda places inside each segmented
 * button. Any other value draws plain text in the BodySmall style.
 */
package com.tordabex.name.screens

import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier

import com.tordabex.name.data.ProfileSex
import com.tordabex.name.ui.theme.PlayHealthTextStyles

class SexLabelLambda(
    private val sex: ProfileSex,
    private val sexLabelLambda: Int,
) : Function2<Any?, Any?, Unit> {
    /**
     * p1 must be a ComposerImpl and p2 a Number. The low two bits of p2 decide skipping: p2 = 2
     * lets an unchanged call skip, while 0 or 3 always redraws the text.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (sexLabelLambda) {
            0 -> {
                val composer = p1 as ComposerImpl
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    // Mode 0 pads the text by 2 horizontally and 4 vertically through
                    // padding(horizontal, vertical).
                    composer.skipToGroupEnd()
                } else {
                    // Single-line label inside a segmented button
                    TextKt.Text__4IGK_g(
                        sex.displayName,
                        OffsetKt.padding_VpY3zN4(Modifier, 2f, 4f), 0L, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 48, 3456, 118780,
                    )
                }
            }
            else -> {
                val composer = p1 as ComposerImpl
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // No modifier is passed here, and PlayHealthTextStyles.BodySmall is given as
                    // the explicit text style.
                    TextKt.Text__4IGK_g(
                        sex.displayName, null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, PlayHealthTextStyles.BodySmall, composer, 0, 0, 65534,
                    )
                }
            }
        }
    }
}

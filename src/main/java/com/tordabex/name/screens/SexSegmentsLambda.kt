/*
 * Builds the sex selector as a single-choice segmented row. Mode 0 emits the row and passes, as
 * its content, a new SexSegmentsLambda in mode 1 with the same options and state. Any nonzero mode
 * runs inside the row's scope and emits one SegmentedButton per entry of sexOptions, in list
 * order. A button is selected when its option equals selectedSex.value, so a null selection marks
 * none. Every button is enabled only when the _FileSystems check on isSaving returns false, and
 * labels come from SexLabelLambda in mode 0.
 */
package com.tordabex.name.screens

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SegmentedButtonKt
import androidx.compose.material3.ShapesKt
import androidx.compose.material3.SingleChoiceSegmentedButtonScopeWrapper
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

import coil.util._FileSystems

import com.tordabex.name.data.ProfileSex
import com.tordabex.name.rewards.`RewardOverlayHostKt$$ExternalSyntheticLambda6`

class SexSegmentsLambda(
    private val sexOptions: List<ProfileSex>,
    private val selectedSex: MutableState<ProfileSex?>,
    private val isSaving: MutableState<Boolean>,
    private val sexSegments: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (sexSegments) {
            0 -> {
                val composer = p2 as ComposerImpl
                val changed = (p3 as Number).toInt()
                // This uses the same masked check as the profile fields: changed = 16 may skip,
                // while changed = 17 always composes the row.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    SegmentedButtonKt.SingleChoiceSegmentedButtonRow_uFdPcIQ(
                        null, 0.0f,
                        composableLambda(composer, 1153655254, true, SexSegmentsLambda(sexOptions, selectedSex, isSaving, 1)),
                        composer, 384,
                    )
                }
            }
            else -> {
                // SegmentedButton needs the row scope, so p1 is cast and passed straight through
                // as the button's first argument.
                val row = p1 as SingleChoiceSegmentedButtonScopeWrapper
                val composer = p2 as ComposerImpl
                val changed = (p3 as Number).toInt()
                // When bits 1 and 2 of changed are both zero, they are filled in from
                // composer.changed(row): 4 if the scope differs from the last composition, 2 if it
                // does not. For example, changed = 0 with the same row gives dirty = 2.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(row)) 4 else 2) else changed
                // Skipping needs dirty and 0x13 to equal 18. For example, dirty = 18 can skip,
                // while dirty = 20, from a changed scope, masks to 16 and recomposes.
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // An empty list emits no buttons. The theme shape is cast to
                    // RoundedCornerShape so its corners can be copied, and a shape of any other
                    // type throws ClassCastException.
                    sexOptions.forEachIndexed { index, sex ->
                        val size = sexOptions.size
                        // Base shape taken from the theme's shape tokens
                        val baseShape = ShapesKt.getValue(5, composer) as RoundedCornerShape
                        // Outer segments keep their outer corners rounded, inner ones are rectangular
                        val shape: Shape = if (size == 1) {
                            // A single option keeps all four of the base shape's corners.
                            baseShape
                        } else if (index == 0) {
                            // For three options, index 0 loses its end corners, index 2 (size - 1)
                            // loses its start corners, and index 1 falls through to
                            // RectangleShape.
                            baseShape.copy(topEnd = CornerSize(0.dp), bottomEnd = CornerSize(0.dp))
                        } else if (index == size - 1) {
                            baseShape.copy(topStart = CornerSize(0.dp), bottomStart = CornerSize(0.dp))
                        } else {
                            RectangleShape
                        }
                        val selected = selectedSex.value == sex
                        val enabled = !_FileSystems.`_access$ProfileMetricsScreen$lambda$17`(isSaving)
                        // Every button uses the same group key, so remembered handlers are matched
                        // by loop position. composer.changed(sex) rebuilds the handler when a
                        // different option lands at that position.
                        composer.startReplaceableGroup(-1015825885)
                        val sexChanged = composer.changed(sex)
                        var onClick = composer.rememberedValue()
                        if (sexChanged || onClick === Composer.Empty) {
                            onClick = `RewardOverlayHostKt$$ExternalSyntheticLambda6`(sex, 6, selectedSex)
                            composer.updateRememberedValue(onClick)
                        }
                        composer.end(false)
                        // dirty and 0xe forwards only bits 1 to 3, the row scope's flags, as the
                        // button's changed mask.
                        SegmentedButtonKt.SegmentedButton(
                            row, selected, onClick as Function0<*>, shape, null, enabled, null, null, null, null,
                            composableLambda(composer, 1965582028, true, SexLabelLambda(sex, 0)),
                            composer, dirty and 0xe, 6,
                        )
                    }
                }
            }
        }
    }
}

/*
 * Draws the full-width primary button that closes the height or weight step, with a click action
 * built over the shared slider state. The action is remembered and rebuilt only when
 * onHeightSelected changes. Because it reads heightCm when clicked, moving the slider never needs
 * a new action.
 */
package com.tordabex.name.screens.profilesetup

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.ui.Modifier

import com.tordabex.name.ui.components.PlayHealthButtonsKt

/**
 * Bottom "continue" button of the height (variant 0) and weight (any other variant) steps.
 */
class StepHeightContinueButton(
    private val onHeightSelected: (Double) -> Unit,
    private val heightCm: ParcelableSnapshotMutableFloatState,
    private val variant: Int
) : Function3<ColumnScope, Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        val composerImpl = composer as ComposerImpl
        // The body is skipped only when changed masked with 0x11 equals 16 and the composer allows
        // skipping. A value of 16 can skip, while 17 or 0 always draws the button.
        if ((changed and 0x11) == 16 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
        } else {
            composerImpl.startReplaceableGroup(if (variant == 0) -1440224 else -1838921199)
            val callbackChanged = composerImpl.changed(onHeightSelected)
            var remembered = composerImpl.rememberedValue()
            if (callbackChanged || remembered === Composer.Empty) {
                // Variant 0 rounds to whole units and every other variant to one decimal. So a
                // height of 172.6 reports 173.0, and a weight of 72.46 reports 72.5.
                remembered = HeightSelectAction(onHeightSelected, heightCm, if (variant == 0) 0 else 1)
                composerImpl.updateRememberedValue(remembered)
            }
            val onClick = remembered as () -> Unit
            composerImpl.end(false)
            PlayHealthButtonsKt.PlayHealthPrimaryButton(
                "Продолжить",
                onClick,
                SizeKt.fillMaxWidth(Modifier, 1.0f),
                null,
                null,
                false,
                false,
                null,
                composerImpl,
                390,
                248
            )
        }
    }
}

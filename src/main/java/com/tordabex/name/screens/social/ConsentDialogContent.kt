/*
 * Renders one of three dialog buttons as a Compose lambda that takes a composer and a change mask,
 * with classId choosing the variant. Variant 0 passes the confirm callback straight through and
 * gives the button the current checked value. The other two wrap the callback and the checked
 * state in a click handler that is remembered across recompositions.
 */
package com.tordabex.name.screens.social

import androidx.compose.material3.CardKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ThreadMap_jvmKt

import com.tordabex.name.screens.`LaunchScreenKt$LaunchScreen$6$1$1$3$$ExternalSyntheticLambda0`
import com.tordabex.name.screens.profilesetup.`StepClassKt$StepClass$2$1$5`
import com.tordabex.name.screens.settings.`ComposableSingletons$PlayHealthSettingsScreenKt`

class `SocialComponentsKt$ConsentDialog$1`(
    @JvmField val `$onConfirm`: Function0<*>,
    @JvmField val `$checked$delegate`: MutableState<*>,
    // Selects which dialog button this shared lambda class renders.
    @JvmField val classId: Int,
) : Function2<Any?, Any?, Any> {

    /**
     * p1 must be a ComposerImpl and p2 a Number, or the casts throw; the result is always Unit.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any {
        when (classId) {
        0 -> {
            val `$composer` = p1 as ComposerImpl
            val `$changed` = (p2 as Number).toInt()
            // If the low two bits of the mask equal 2 and the composer is skipping, the earlier
            // output is kept.
            if ((`$changed` and 3) == 2 && `$composer`.getSkipping()) {
                `$composer`.skipToGroupEnd()
            }
            else {
                val state = `$checked$delegate`
                // The state must hold a Boolean, and reading it during composition ties this
                // button to its changes.
                val checked = state.value as Boolean
                val content = ThreadMap_jvmKt.composableLambda(`$composer`, 1173501990, `StepClassKt$StepClass$2$1$5`(state, 9))
                // The checked value goes in as the third argument, while the other variants pass
                // false there.
                CardKt.TextButton(`$onConfirm`, null, checked, null, null, null, null, null, null, content, `$composer`, 805306368, 506)
            }
        }
        1 -> {
            val `$composer` = p1 as ComposerImpl
            val `$changed` = (p2 as Number).toInt()
            if ((`$changed` and 3) == 2 && `$composer`.getSkipping()) {
                `$composer`.skipToGroupEnd()
            }
            else {
                `$composer`.startReplaceableGroup(636295459)
                val onConfirm = `$onConfirm`
                val changed = `$composer`.changed(onConfirm)
                var rememberedValue = `$composer`.rememberedValue()
                // The handler is rebuilt only when onConfirm has changed or nothing is stored yet,
                // so recompositions reuse one instance.
                if (changed || rememberedValue === Composer.Companion.Empty) {
                    rememberedValue = `LaunchScreenKt$LaunchScreen$6$1$1$3$$ExternalSyntheticLambda0`(onConfirm, `$checked$delegate`, 2)
                    `$composer`.updateRememberedValue(rememberedValue)
                }
                val onClick = rememberedValue as Function0<*>
                // Closes the group opened above before the button is emitted, keeping start and
                // end balanced.
                `$composer`.end(false)
                CardKt.TextButton(onClick, null, false, null, null, null, null, null, null, `ComposableSingletons$PlayHealthSettingsScreenKt`.lambda_1, `$composer`, 805306368, 510)
            }
        }
        else -> {
            val `$composer` = p1 as ComposerImpl
            val `$changed` = (p2 as Number).toInt()
            if ((`$changed` and 3) == 2 && `$composer`.getSkipping()) {
                `$composer`.skipToGroupEnd()
            }
            else {
                `$composer`.startReplaceableGroup(1396395303)
                val onConfirm = `$onConfirm`
                val changed = `$composer`.changed(onConfirm)
                var rememberedValue = `$composer`.rememberedValue()
                if (changed || rememberedValue === Composer.Companion.Empty) {
                    // Same remember pattern as variant 1, but the handler gets 7 instead of 2 as
                    // its last argument.
                    rememberedValue = `LaunchScreenKt$LaunchScreen$6$1$1$3$$ExternalSyntheticLambda0`(onConfirm, `$checked$delegate`, 7)
                    `$composer`.updateRememberedValue(rememberedValue)
                }
                val onClick = rememberedValue as Function0<*>
                `$composer`.end(false)
                CardKt.TextButton(onClick, null, false, null, null, null, null, null, null, `ComposableSingletons$PlayHealthLeaderboardScreenKt`.lambda_6, `$composer`, 805306368, 510)
            }
        }
        }
        return Unit
    }
}

/*
 * Renders one of four profile-screen blocks, chosen by the profileMetricsBlock mode given at
 * construction, each time Compose calls the lambda with a scope, a composer and changed flags.
 * Modes 0, 1 and 2 each emit a full-width OutlinedTextField with the focusGlow modifier, showing
 * birthYearInput.value and enabled only when the _FileSystems check on isSaving returns false.
 * These three modes differ only in keyboard type, group key, label lambda and the index handed to
 * the change handler and the nested content lambda. Any other mode value emits a SettingsSection
 * whose content lambda receives both state holders.
 */
package com.tordabex.name.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextFieldKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType

import coil.decode.DecodeUtils
import coil.util._FileSystems

import com.tordabex.name.screens.inventory.`InventoryScreenKt$$ExternalSyntheticLambda9`
import com.tordabex.name.screens.social.`SocialComponentsKt$ConsentDialog$4`
import com.tordabex.name.ui.components.`LegalDocumentDialogKt$LegalDocumentDialog$4`

import kotlin.ResultKt

/**
 * birthYearInput.value is read during composition in modes 0 to 2, so a write to that state
 * recomposes the text field that shows it.
 */
class ProfileMetricsBlockLambda(
    private val birthYearInput: MutableState<String>,
    private val isSaving: MutableState<Boolean>,
    private val profileMetricsBlock: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * p1 is the scope and goes unused. p2 must be a ComposerImpl, and in modes 0 to 2 p3 must be a
     * Number, or the casts throw ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (profileMetricsBlock) {
            0 -> {
                val composer = p2 as ComposerImpl
                val changed = (p3 as Number).toInt()
                // Skipping happens only when the masked flags equal 16 and the composer allows it.
                // For example, changed = 16 gives 16 and 0x11 = 16, so an unchanged call can skip,
                // while changed = 17 masks to 17 and always recomposes.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val input = birthYearInput
                    val value = input.value
                    val modifier = ResultKt.`focusGlow_Son0l_k$default`(Modifier.fillMaxWidth(1.0f))
                    val enabled = !_FileSystems.`_access$ProfileMetricsScreen$lambda$17`(isSaving)
                    // The Number keyboard is used for this field, while modes 1 and 2 use the
                    // Decimal keyboard.
                    val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                    // This group must be closed by the end(false) below before the text field is
                    // emitted, or the group structure is left unbalanced. Each mode uses its own
                    // key, so their remembered handlers are stored in separate groups.
                    composer.startReplaceableGroup(1042683741)
                    var onValueChange = composer.rememberedValue()
                    // Composer.Empty means nothing has been stored yet. The handler is therefore
                    // built once, on first composition, and the same instance is passed on every
                    // later recomposition.
                    if (onValueChange === Composer.Empty) {
                        onValueChange = `InventoryScreenKt$$ExternalSyntheticLambda9`(input, 1)
                        composer.updateRememberedValue(onValueChange)
                    }
                    composer.end(false)
                    // The trailing integers are bitmasks passed along with the positional
                    // arguments. Adding, removing or reordering an argument means these masks must
                    // be changed to match.
                    OutlinedTextFieldKt.OutlinedTextField(
                        value, onValueChange as Function1<*, *>, modifier, enabled, false, null,
                        `ComposableSingletons$ProfileMetricsScreenKt`.lambda_4, null, null, null, null, null,
                        composableLambda(composer, -1456347237, true, `LegalDocumentDialogKt$LegalDocumentDialog$4`(input, 1)),
                        false, null, keyboardOptions, null,
                        false, 0, 0, null, null, null, composer, 1572912, 196992, 0, 8351664,
                    )
                }
            }
            // Mode 1 is the same as mode 0 except for the Decimal keyboard, group key 1042749012,
            // label lambda_5 and index 2 for both the handler and the nested lambda.
            1 -> {
                val composer = p2 as ComposerImpl
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val input = birthYearInput
                    val value = input.value
                    val modifier = ResultKt.`focusGlow_Son0l_k$default`(Modifier.fillMaxWidth(1.0f))
                    val enabled = !_FileSystems.`_access$ProfileMetricsScreen$lambda$17`(isSaving)
                    val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
                    composer.startReplaceableGroup(1042749012)
                    var onValueChange = composer.rememberedValue()
                    if (onValueChange === Composer.Empty) {
                        onValueChange = `InventoryScreenKt$$ExternalSyntheticLambda9`(input, 2)
                        composer.updateRememberedValue(onValueChange)
                    }
                    composer.end(false)
                    OutlinedTextFieldKt.OutlinedTextField(
                        value, onValueChange as Function1<*, *>, modifier, enabled, false, null,
                        `ComposableSingletons$ProfileMetricsScreenKt`.lambda_5, null, null, null, null, null,
                        composableLambda(composer, 1843276003, true, `LegalDocumentDialogKt$LegalDocumentDialog$4`(input, 2)),
                        false, null, keyboardOptions, null,
                        false, 0, 0, null, null, null, composer, 1572912, 196992, 0, 8351664,
                    )
                }
            }
            // Mode 2 is the same as mode 1 except for group key 1042779316, label lambda_6 and
            // index 3.
            2 -> {
                val composer = p2 as ComposerImpl
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val input = birthYearInput
                    val value = input.value
                    val modifier = ResultKt.`focusGlow_Son0l_k$default`(Modifier.fillMaxWidth(1.0f))
                    val enabled = !_FileSystems.`_access$ProfileMetricsScreen$lambda$17`(isSaving)
                    val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
                    composer.startReplaceableGroup(1042779316)
                    var onValueChange = composer.rememberedValue()
                    if (onValueChange === Composer.Empty) {
                        onValueChange = `InventoryScreenKt$$ExternalSyntheticLambda9`(input, 3)
                        composer.updateRememberedValue(onValueChange)
                    }
                    composer.end(false)
                    OutlinedTextFieldKt.OutlinedTextField(
                        value, onValueChange as Function1<*, *>, modifier, enabled, false, null,
                        `ComposableSingletons$ProfileMetricsScreenKt`.lambda_6, null, null, null, null, null,
                        composableLambda(composer, 875315074, true, `LegalDocumentDialogKt$LegalDocumentDialog$4`(input, 3)),
                        false, null, keyboardOptions, null,
                        false, 0, 0, null, null, null, composer, 1572912, 196992, 0, 8351664,
                    )
                }
            }
            else -> {
                // Content of an AnimatedVisibility block: the "danger zone" settings section
                val composer = p2 as ComposerImpl
                // Unlike modes 0 to 2, this branch reads no changed flags and never skips, so the
                // section is emitted on every invocation.
                DecodeUtils.SettingsSection(
                    "Опасная зона",
                    true,
                    composableLambda(composer, 1003521673, true, `SocialComponentsKt$ConsentDialog$4`(birthYearInput, isSaving, 1)),
                    composer, 438, 0,
                )
            }
        }
    }
}

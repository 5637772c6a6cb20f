/*
 * Renders the height or weight step from one float state that holds centimetres or kilograms in
 * either unit mode. useCm only changes the text shown and the step size of the buttons. Each
 * branch draws the title, hint, UnitToggle, MetricValueBox and WizardSliderRow in that order, with
 * spacers between them. Each callback handed to a child is created once inside its own replaceable
 * group and then reused. FloatStateSetter and both StepAdjustAction instances therefore write into
 * the same valueState that the next recomposition reads back.
 */
package com.tordabex.name.screens.profilesetup

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import com.tordabex.name.screens.inventory.`InventoryScreenKt$$ExternalSyntheticLambda9`
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import com.tordabex.name.utils.FormatUtils

import kotlin.math.roundToInt

/**
 * Body of the height (variant 0) and weight (any other variant) steps: title, hint,
 * unit toggle, current value and slider.
 */
class StepMetricsContent(
    private val variant: Int,
    private val useCm: MutableState<Boolean>,
    private val valueState: ParcelableSnapshotMutableFloatState
) : Function3<ColumnScope, Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        // The bare Modifier is the base for every spacer. The spacer is 8 high after the title and
        // 24 between the later blocks.
        val modifier = Modifier
        when (variant) {
            0 -> {
                val composerImpl = composer as ComposerImpl
                // The body is skipped only when changed masked with 0x11 equals 16 and the
                // composer allows it. A changed value of 17 always draws.
                if ((changed and 0x11) == 16 && composerImpl.skipping) {
                    composerImpl.skipToGroupEnd()
                } else {
                    val titleStyle = PlayHealthTextStyles.H2
                    TextKt.Text__4IGK_g(
                        "Какой у тебя рост?",
                        null, PlayHealthColors.TextPrimary, 0L, null, null, null, 0L, null, TextAlign.Center,
                        0L, 0, false, 0, 0, null, titleStyle, composerImpl, 6, 0, 65018
                    )
                    OffsetKt.Spacer(composerImpl, SizeKt.height_3ABfNKs(modifier, 8f))
                    val bodyStyle = PlayHealthTextStyles.Body
                    TextKt.Text__4IGK_g(
                        "Нужен для расчёта нагрузки. Виден только тебе",
                        null, PlayHealthColors.TextSecondary, 0L, null, null, null, 0L, null, TextAlign.Center,
                        0L, 0, false, 0, 0, null, bodyStyle, composerImpl, 6, 0, 65018
                    )
                    val spacing = 24f
                    OffsetKt.Spacer(composerImpl, SizeKt.height_3ABfNKs(modifier, spacing))
                    // The toggle's selected argument is derived from useCm by StepClassKt. The
                    // callback below is remembered without keys, so it is built from the useCm
                    // passed on first composition and is not rebuilt if a different state object
                    // arrives later.
                    val metric = StepClassKt.`_access$StepHeight$lambda$11`(useCm)
                    composerImpl.startReplaceableGroup(-1412499)
                    var rememberedToggle = composerImpl.rememberedValue()
                    if (rememberedToggle === Composer.Empty) {
                        rememberedToggle = `InventoryScreenKt$$ExternalSyntheticLambda9`(useCm, 6)
                        composerImpl.updateRememberedValue(rememberedToggle)
                    }
                    val onToggle = rememberedToggle as (Boolean) -> Unit
                    composerImpl.end(false)
                    StepClassKt.UnitToggle("см", "футы", metric, onToggle, composerImpl, 3126)
                    OffsetKt.Spacer(composerImpl, SizeKt.height_3ABfNKs(modifier, spacing))
                    val valueText: String
                    // Imperial text rounds the stored centimetres to whole inches and splits them
                    // into feet and inches. For example, 170 cm → 66.93 → 67 → 5′7″.
                    if (useCm.value) {
                        valueText = FormatUtils.decimal(valueState.floatValue, 0)
                    } else {
                        val inches = (valueState.floatValue / 2.54f).roundToInt()
                        valueText = "${inches / 12}\u2032${inches % 12}\u2033"
                    }
                    // No unit label is shown in imperial mode, since the prime and double-prime
                    // marks already carry the units.
                    val unitLabel = if (useCm.value) "см" else null
                    val accent = PlayHealthColors.VibrantPurple
                    StepClassKt.MetricValueBox_XO_JAsU(valueText, unitLabel, accent, composerImpl, 0)
                    OffsetKt.Spacer(composerImpl, SizeKt.height_3ABfNKs(modifier, spacing))
                    // Reading the state here hands the slider the current value. It also makes
                    // this body recompose whenever the setter or a step action writes to
                    // valueState.
                    val sliderValue = valueState.floatValue
                    composerImpl.startReplaceableGroup(-1397072)
                    var rememberedSetter = composerImpl.rememberedValue()
                    if (rememberedSetter === Composer.Empty) {
                        // FloatStateSetter variant 0 writes every slider value unchanged. Because
                        // it is remembered without keys, it stays bound to the valueState from
                        // first composition.
                        rememberedSetter = FloatStateSetter(valueState, 0)
                        composerImpl.updateRememberedValue(rememberedSetter)
                    }
                    val onValueChange = rememberedSetter as (Float) -> Unit
                    composerImpl.end(false)
                    val range = StepClassKt.HEIGHT_RANGE_CM
                    // Decrease and increase each have their own group key, so the two remembered
                    // actions keep separate slots. HEIGHT_RANGE_CM only feeds the slider, while
                    // the buttons clamp to the literal 120–230.
                    composerImpl.startReplaceableGroup(-1392913)
                    var rememberedDecrease = composerImpl.rememberedValue()
                    if (rememberedDecrease === Composer.Empty) {
                        rememberedDecrease = StepAdjustAction(0, useCm, valueState)
                        composerImpl.updateRememberedValue(rememberedDecrease)
                    }
                    val onDecrease = rememberedDecrease as () -> Unit
                    composerImpl.end(false)
                    composerImpl.startReplaceableGroup(-1389490)
                    var rememberedIncrease = composerImpl.rememberedValue()
                    if (rememberedIncrease === Composer.Empty) {
                        rememberedIncrease = StepAdjustAction(1, useCm, valueState)
                        composerImpl.updateRememberedValue(rememberedIncrease)
                    }
                    val onIncrease = rememberedIncrease as () -> Unit
                    composerImpl.end(false)
                    // These bounds match the clamp in StepAdjustAction, so a button stays enabled
                    // until the value sits at the bound that press would clamp to.
                    val canDecrease = valueState.floatValue > 120.0f
                    val canIncrease = valueState.floatValue < 230.0f
                    val minLabel: String
                    // In cm mode the label is 120 followed by a non-breaking space and the unit.
                    // In imperial mode 120 / 2.54 = 47.24 rounds to 47 inches, shown as 3′11″.
                    if (useCm.value) {
                        minLabel = FormatUtils.decimal(120.0f, 0) + "\u00a0см"
                    } else {
                        val inches = (120.0f / 2.54f).roundToInt()
                        minLabel = "${inches / 12}\u2032${inches % 12}\u2033"
                    }
                    val maxLabel: String
                    if (useCm.value) {
                        maxLabel = FormatUtils.decimal(230.0f, 0) + "\u00a0см"
                    } else {
                        // 230 / 2.54 = 90.55 rounds to 91 inches, shown as 7′7″.
                        val inches = (230.0f / 2.54f).roundToInt()
                        maxLabel = "${inches / 12}\u2032${inches % 12}\u2033"
                    }
                    StepClassKt.WizardSliderRow_lUalfw8(
                        sliderValue, onValueChange, range, accent, onDecrease, onIncrease, canDecrease,
                        canIncrease, "Уменьшить рост", "Увеличить рост", minLabel, maxLabel,
                        composerImpl, 906191280, 0
                    )
                }
            }
            else -> {
                val composerImpl = composer as ComposerImpl
                // The weight branch uses the same skip test and layout order as the height branch.
                // Only the texts, accent, group keys and conversions differ.
                if ((changed and 0x11) == 16 && composerImpl.skipping) {
                    composerImpl.skipToGroupEnd()
                } else {
                    val titleStyle = PlayHealthTextStyles.H2
                    TextKt.Text__4IGK_g(
                        "Какой у тебя вес?",
                        null, PlayHealthColors.TextPrimary, 0L, null, null, null, 0L, null, TextAlign.Center,
                        0L, 0, false, 0, 0, null, titleStyle, composerImpl, 6, 0, 65018
                    )
                    OffsetKt.Spacer(composerImpl, SizeKt.height_3ABfNKs(modifier, 8f))
                    val bodyStyle = PlayHealthTextStyles.Body
                    TextKt.Text__4IGK_g(
                        "Нужен для расчёта нагрузки. Виден только тебе",
                        null, PlayHealthColors.TextSecondary, 0L, null, null, null, 0L, null, TextAlign.Center,
                        0L, 0, false, 0, 0, null, bodyStyle, composerImpl, 6, 0, 65018
                    )
                    val spacing = 24f
                    OffsetKt.Spacer(composerImpl, SizeKt.height_3ABfNKs(modifier, spacing))
                    // As with height, the selected value is derived from useCm by StepClassKt, and
                    // the toggle callback is built once, here with 7 instead of 6.
                    val metric = StepClassKt.`_access$StepWeight$lambda$4`(useCm)
                    composerImpl.startReplaceableGroup(-1838893474)
                    var rememberedToggle = composerImpl.rememberedValue()
                    if (rememberedToggle === Composer.Empty) {
                        rememberedToggle = `InventoryScreenKt$$ExternalSyntheticLambda9`(useCm, 7)
                        composerImpl.updateRememberedValue(rememberedToggle)
                    }
                    val onToggle = rememberedToggle as (Boolean) -> Unit
                    composerImpl.end(false)
                    StepClassKt.UnitToggle("кг", "фунты", metric, onToggle, composerImpl, 3126)
                    OffsetKt.Spacer(composerImpl, SizeKt.height_3ABfNKs(modifier, spacing))
                    // Weight is shown with one decimal when useCm is true and as whole pounds
                    // otherwise. For example, 72.5 kg × 2.20462 = 159.83 is shown as 160.
                    val weight = valueState.floatValue
                    val valueText = if (useCm.value) FormatUtils.fixed(weight, 1)
                    else (weight * 2.20462f).roundToInt().toString()
                    val weightForLabel = valueState.floatValue
                    val unitLabel: String
                    // The pound count is rounded the same way as valueText, so the count handed to
                    // FormatUtils.pluralRu matches the number shown.
                    if (useCm.value) {
                        unitLabel = "кг"
                    } else {
                        unitLabel = FormatUtils.pluralRu(
                            (weightForLabel * 2.20462f).roundToInt(),
                            "фунт",
                            "фунта",
                            "фунтов"
                        )
                    }
                    val accent = PlayHealthColors.NeonGreen
                    StepClassKt.MetricValueBox_XO_JAsU(valueText, unitLabel, accent, composerImpl, 0)
                    OffsetKt.Spacer(composerImpl, SizeKt.height_3ABfNKs(modifier, spacing))
                    val sliderValue = valueState.floatValue
                    composerImpl.startReplaceableGroup(-1838878975)
                    var rememberedSetter = composerImpl.rememberedValue()
                    if (rememberedSetter === Composer.Empty) {
                        // Variant 1 of FloatStateSetter behaves like variant 0, so dragging can
                        // move the weight in both directions.
                        rememberedSetter = FloatStateSetter(valueState, 1)
                        composerImpl.updateRememberedValue(rememberedSetter)
                    }
                    val onValueChange = rememberedSetter as (Float) -> Unit
                    composerImpl.end(false)
                    val range = StepClassKt.WEIGHT_RANGE_KG
                    composerImpl.startReplaceableGroup(-1838874944)
                    var rememberedDecrease = composerImpl.rememberedValue()
                    if (rememberedDecrease === Composer.Empty) {
                        // Both weight actions are remembered without keys under separate group
                        // keys. Each one keeps the valueState and useCm it received on first
                        // composition.
                        rememberedDecrease = StepAdjustAction(2, useCm, valueState)
                        composerImpl.updateRememberedValue(rememberedDecrease)
                    }
                    val onDecrease = rememberedDecrease as () -> Unit
                    composerImpl.end(false)
                    composerImpl.startReplaceableGroup(-1838871521)
                    var rememberedIncrease = composerImpl.rememberedValue()
                    if (rememberedIncrease === Composer.Empty) {
                        rememberedIncrease = StepAdjustAction(3, useCm, valueState)
                        composerImpl.updateRememberedValue(rememberedIncrease)
                    }
                    val onIncrease = rememberedIncrease as () -> Unit
                    composerImpl.end(false)
                    // The enable flags use the same 30–300 bounds that StepAdjustAction clamps to.
                    // The end labels come from StepClassKt.weightLabel with the current unit flag,
                    // so they follow useCm.
                    StepClassKt.WizardSliderRow_lUalfw8(
                        sliderValue, onValueChange, range, accent, onDecrease, onIncrease,
                        valueState.floatValue > 30.0f, valueState.floatValue < 300.0f,
                        "Уменьшить вес",
                        "Увеличить вес",
                        StepClassKt.weightLabel(30.0f, useCm.value),
                        StepClassKt.weightLabel(300.0f, useCm.value), composerImpl, 906191280, 0
                    )
                }
            }
        }
    }
}

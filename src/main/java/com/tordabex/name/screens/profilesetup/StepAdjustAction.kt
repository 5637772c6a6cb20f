/*
 * Moves the shared slider value one step at a time. The value stays in centimetres or kilograms
 * whichever unit is shown. In the other unit mode the value is turned into whole inches or pounds,
 * stepped by one and turned back, so each press also snaps it to that unit's grid. Height results
 * are clamped to 120–230 and weight results to 30–300.
 */
package com.tordabex.name.screens.profilesetup

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableFloatState

import kotlin.math.roundToInt

/**
 * Step buttons of the sliders: variants 0/1 decrease/increase the height by one cm or inch,
 * variants 2/3 decrease/increase the weight by 0.1 kg or one pound.
 */
class StepAdjustAction(
    private val variant: Int,
    private val useCm: MutableState<Boolean>,
    private val valueState: MutableFloatState
) : Function0<Unit> {

    override fun invoke() {
        when (variant) {
            // Example: 170.4 becomes 169 in cm mode. In inch mode 170.4 / 2.54 rounds to 67, and
            // 66 × 2.54 gives 167.64. At 120.3 cm the result 119 is clamped back to 120.
            0 -> {
                val floatValue = valueState.floatValue
                valueState.floatValue = (
                    if (useCm.value) (floatValue.roundToInt() - 1).toFloat()
                    else ((floatValue / 2.54f).roundToInt() - 1) * 2.54f
                ).coerceIn(120.0f, 230.0f)
            }
            1 -> {
                val floatValue = valueState.floatValue
                valueState.floatValue = (
                    if (useCm.value) (floatValue.roundToInt() + 1).toFloat()
                    else ((floatValue / 2.54f).roundToInt() + 1) * 2.54f
                ).coerceIn(120.0f, 230.0f)
            }
            // Weight moves in tenths of a kilogram or in whole pounds. For 72.46 kg, 725 − 1 = 724
            // is stored as 72.4. In pounds, 72.46 × 2.20462 rounds to 160, and 159 / 2.20462 ≈
            // 72.12.
            2 -> {
                val floatValue = valueState.floatValue
                val divisor: Float
                var rounded: Int
                if (useCm.value) {
                    divisor = 10.0f
                    rounded = Math.round(floatValue * 10.0f)
                } else {
                    divisor = 2.20462f
                    rounded = (floatValue * 2.20462f).roundToInt()
                }
                rounded--
                valueState.floatValue = (rounded / divisor).coerceIn(30.0f, 300.0f)
            }
            else -> {
                val floatValue = valueState.floatValue
                val divisor: Float
                var rounded: Int
                if (useCm.value) {
                    divisor = 10.0f
                    rounded = Math.round(floatValue * 10.0f)
                } else {
                    divisor = 2.20462f
                    rounded = (floatValue * 2.20462f).roundToInt()
                }
                // Every variant other than 0, 1 and 2 ends up here and adds one unit, so 72.46 kg
                // becomes 72.6.
                rounded++
                valueState.floatValue = (rounded / divisor).coerceIn(30.0f, 300.0f)
            }
        }
    }
}

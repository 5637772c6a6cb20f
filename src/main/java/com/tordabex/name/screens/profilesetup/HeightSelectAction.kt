package com.tordabex.name.screens.profilesetup

import androidx.compose.runtime.MutableFloatState

/**
 * Reports the current slider value: rounded to whole units for variant 0,
 * to one decimal place otherwise.
 */
class HeightSelectAction(
    private val onSelected: (Double) -> Unit,
    private val sliderValue: MutableFloatState,
    private val variant: Int
) : Function0<Unit> {

    override fun invoke() {
        when (variant) {
            0 -> {
                // Rounds to whole units, so 175.6 is reported as 176.0.
                val value = Math.round(sliderValue.floatValue.toDouble()).toDouble()
                onSelected(value)
            }
            else -> {
                // Scales by ten before rounding, so 72.46 becomes 724.6, rounds to 725 and is
                // reported as 72.5.
                val value = Math.round(sliderValue.floatValue * 10.0) / 10.0
                onSelected(value)
            }
        }
    }
}

package com.tordabex.name.screens.profilesetup

import androidx.compose.runtime.MutableFloatState

/**
 * Writes slider values into [state]; any variant other than 0 and 1 only accepts lower values.
 */
class FloatStateSetter(
    private val state: MutableFloatState,
    private val variant: Int
) : Function1<Float, Unit> {

    override fun invoke(value: Float) {
        when (variant) {
            0 -> state.floatValue = value
            1 -> state.floatValue = value
            else -> {
                // Values are never raised here. With the state at 80, an input of 85 is ignored
                // and 75 is stored.
                if (value < state.floatValue) {
                    state.floatValue = value
                }
            }
        }
    }
}

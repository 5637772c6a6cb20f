/*
 * Reads the state's current number as a Float on each call.
 */
package com.tordabex.name.screens.stats

import androidx.compose.runtime.State

internal class StateFloatReader(private val state: State<Number>) : () -> Float {
    override fun invoke(): Float = state.value.toFloat()
}

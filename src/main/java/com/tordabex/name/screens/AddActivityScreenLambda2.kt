/*
 * Writes a Float callback argument into a snapshot float state. Every classId does the same
 * assignment, so the id does not change the result. The argument is cast before a branch is
 * chosen, so a non-Float value throws ClassCastException whatever the id.
 */
package com.tordabex.name.screens

import androidx.compose.runtime.ParcelableSnapshotMutableFloatState

class AddActivityScreenLambda2(
    private val state: ParcelableSnapshotMutableFloatState,
    private val classId: Int,
) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        val floatValue = p0 as Float
        when (classId) {
            0 -> {
                state.floatValue = floatValue
                return Unit
            }
            1 -> {
                state.floatValue = floatValue
                return Unit
            }
            2 -> {
                state.floatValue = floatValue
                return Unit
            }
            3 -> {
                state.floatValue = floatValue
                return Unit
            }
            else -> {
                state.floatValue = floatValue
                return Unit
            }
        }
    }
}

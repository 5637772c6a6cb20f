package com.tordabex.name.screens.social

import androidx.compose.runtime.MutableState

// Clears the first flag and raises the second one; all variants behave the same.
internal class DismissFlagsAction(
    private val closing: MutableState<Boolean>,
    private val opening: MutableState<Boolean>,
    private val classId: Int
) : Function0<Unit> {
    override fun invoke() {
        // Every classId, unknown ones included, takes the same path, so the value passed has no
        // effect on the result.
        when (classId) {
            0 -> {
                closing.value = false
                opening.value = true
            }

            1 -> {
                closing.value = false
                opening.value = true
            }

            else -> {
                closing.value = false
                opening.value = true
            }
        }
    }
}

/*
 * Builds a no-argument click callback that writes an avatar class into shared selection state.
 */
package com.tordabex.name.screens.settings

import androidx.compose.runtime.MutableState
import com.tordabex.name.data.AvatarClass

class AvatarSelectionAction(
    private val isEnabled: Boolean,
    private val clearSelection: Boolean,
    private val avatarClass: AvatarClass?,
    private val selectedClass: MutableState<AvatarClass?>
) : () -> Unit {
    override fun invoke() {
        // The state changes only while isEnabled is false; otherwise invoke() does nothing.
        if (!isEnabled) {
            // With clearSelection true, the selection becomes null even when avatarClass is not
            // null.
            selectedClass.value = if (clearSelection) null else avatarClass
        }
    }
}

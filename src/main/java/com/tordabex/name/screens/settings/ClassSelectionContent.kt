/*
 * Shows the class selection grid inside animated visibility content, reading the current selection
 * from shared state and giving the grid a callback built over that same state.
 */
package com.tordabex.name.screens.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.screens.ClassSelectionCallback

class ClassSelectionContent(
    private val userLevel: Int,
    private val selectedClass: MutableState<AvatarClass?>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Reading the state here lets a changed selection recompose this content and pass the new
        // value to the grid.
        val value = selectedClass.value
        // remember keeps one callback object across recompositions instead of building a new one
        // each time.
        ClassSelectionGrid(
            selectedClass = value,
            userLevel = userLevel,
            onClassSelected = remember { ClassSelectionCallback(selectedClass) }
        )
    }
}

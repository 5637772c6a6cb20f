package com.tordabex.name.navigation

import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.nestedscroll.nestedScroll
import com.tordabex.name.ui.navigation.FabAutoHide

/**
 * Hooks the content into FabAutoHide's nested scroll connection and resets
 * FabAutoHide.hidden when the modifier leaves composition.
 */
fun Modifier.fabAutoHide(): Modifier = composed {
    // Keyed on Unit, so it runs once per entry; without the reset, hidden stays true after this
    // content leaves.
    DisposableEffect(Unit) {
        onDispose {
            FabAutoHide.hidden = false
        }
    }
    nestedScroll(FabAutoHide.connection)
}

package com.tordabex.name.ui.navigation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

/**
 * Tiny shared "FAB should be hidden" state, updated by [connection] while nested scrolling happens.
 */
object FabAutoHide {
    // Starts as not hidden. Being shared, this single flag serves every scroll container that
    // attaches connection and every reader of it.
    var hidden by mutableStateOf(false, neverEqualPolicy())

    val connection = object : NestedScrollConnection {
        // A combined vertical delta of -8 or less hides the FAB, +8 or more shows it again.
        override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
            // The check applies to each callback on its own, not to a running total. Example:
            // consumed -5 and available -4 give -9, which hides; -3 and 0 give -3, which keeps the
            // flag.
            val deltaY = consumed.y + available.y
            hidden = if (deltaY <= -8f) true else if (deltaY >= 8f) false else hidden
            // Returning zero consumes nothing, so parent scrolling is unaffected.
            return Offset.Zero
        }
    }
}

package com.tordabex.name.screens.profilesetup

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Color

// Re-runs StatBadge with the same arguments when its restart scope is invalidated.
class StatBadgeContent(
    private val label: String,
    private val value: String,
    private val color: Color,
    private val `$changed`: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(`$composer`: Composer, `$force`: Int) {
        // Bit 0x1 in the changed flags forces StatBadge to recompose instead of skipping because
        // its arguments look unchanged.
        StatBadge(label, value, color, `$composer`,
                updateChangedFlags(`$changed` or 0x1))
    }
}

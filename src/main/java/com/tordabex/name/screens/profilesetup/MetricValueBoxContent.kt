package com.tordabex.name.screens.profilesetup

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Color

// Re-runs MetricValueBox with the same arguments when its restart scope is invalidated.
class MetricValueBoxContent(
    private val label: String,
    private val value: String,
    private val color: Color,
    private val `$changed`: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(`$composer`: Composer, `$force`: Int) {
        // Setting bit 0x1 forces MetricValueBox to recompose on restart instead of skipping
        // because its arguments match.
        MetricValueBox(label, value, color, `$composer`, updateChangedFlags(`$changed` or
                0x1))
    }
}

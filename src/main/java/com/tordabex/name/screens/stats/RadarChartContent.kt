/*
 * Replays RadarChart with the list, maxValue, progress and modifier captured at construction. It
 * passes the stored flags with the lowest bit set, not invoke's own changed argument.
 */
package com.tordabex.name.screens.stats

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class RadarChartContent(private val list: List<StatAxis>, private val maxValue: Float, private val progress: Float, private val modifier: Modifier, private val changed: Int) :
    Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        RadarChart(list, maxValue, progress, modifier, composer, updateChangedFlags(this.changed or 1))
    }
}

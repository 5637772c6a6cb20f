/*
 * Defers one of three list-driven composables, chosen by classId. Id 0 draws WeekdayHeader with
 * the list cast to strings, id 1 draws StatLegend, and any other id draws StatsLegend, both
 * legends with the list cast to colours. In every case the changed flags get bit 0 set before
 * updateChangedFlags.
 */
package com.tordabex.name.screens.history

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Color
import com.tordabex.name.screens.profile.StatLegend
import com.tordabex.name.screens.stats.StatsLegend

private class WeekdayOrLegendLambda(
    private val items: List<*>,
    private val changed: Int,
    private val classId: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) {
        when (classId) {
            0 -> WeekdayHeader(items as List<String?>, composer, updateChangedFlags(changed or 1))
            1 -> StatLegend(items as List<Color>, composer, updateChangedFlags(changed or 1))
            else -> StatsLegend(items as List<Color>, composer, updateChangedFlags(changed or 1))
        }
    }

}

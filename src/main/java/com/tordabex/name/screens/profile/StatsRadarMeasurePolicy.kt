/*
 * Lays out the stats radar's two children, the chart at index 0 and the legend at index 1. It
 * chooses between a row and a stack from the legend's intrinsic width and the width available. In
 * the row the chart is square and capped at RADAR_MAX_SIZE, and the pair is centred horizontally.
 * When stacked, the chart takes the full width at RADAR_STACKED_HEIGHT.
 */
package com.tordabex.name.screens.profile

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/**
 * Радар и легенда в один ряд, если радар помещается не меньше RADAR_MIN_SIZE;
 * иначе радар сверху на всю ширину, легенда под ним.
 */
internal object StatsRadarMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        val gap = RADAR_GAP.roundToPx()
        // The legend's widest natural width is taken first, because it decides how much room is
        // left for the chart.
        val legendIntrinsic = measurables[1].maxIntrinsicWidth(Constraints.Infinity)
        val totalWidth =
            if (constraints.hasBoundedWidth) {
                constraints.maxWidth
            } else {
                // An unbounded width gets exactly enough room for the legend, the gap and a
                // maximum-size chart, so that case always takes the row layout.
                legendIntrinsic + gap + RADAR_MAX_SIZE.roundToPx()
            }
        val available = totalWidth - legendIntrinsic - gap
        // Example in dp: width 360, legend 150 and gap 16 leave 194, under the 200 cap, so the
        // chart side is 194 and the row is used. At width 280 only 114 is left, below 136, so the
        // stack is used.
        val chartSide = if (available > RADAR_MAX_SIZE.roundToPx()) RADAR_MAX_SIZE.roundToPx() else available
        return if (chartSide >= RADAR_MIN_SIZE.roundToPx()) {
            val legendBudget = totalWidth - chartSide - gap
            // The legend may grow to its intrinsic width or 240 dp, whichever is larger, but not
            // past the leftover budget. In the 360 example the budget of 150 is under the cap, so
            // the legend gets 150.
            val legendCap = maxOf(legendIntrinsic, LEGEND_MAX_WIDTH.roundToPx())
            val legendWidth =
                if (legendBudget > legendCap) {
                    legendCap
                } else {
                    legendBudget
                }
            val chart = measurables[0].measure(Constraints.fixed(chartSide, chartSide))
            val legend = measurables[1].measure(Constraints(maxWidth = legendWidth))
            val rowHeight = maxOf(chart.height, legend.height)
            // Centres chart, gap and legend as one group: (360−194−16−150)/2 = 0 in the example.
            // Each child is also centred vertically within the row height.
            val startX = (totalWidth - chartSide - gap - legend.width) / 2
            layout(totalWidth, rowHeight) {
                chart.placeRelative(startX, (rowHeight - chart.height) / 2)
                legend.placeRelative(startX + chartSide + gap, (rowHeight - legend.height) / 2)
            }
        } else {
            val chart = measurables[0].measure(Constraints.fixed(totalWidth, RADAR_STACKED_HEIGHT.roundToPx()))
            // The legend is forced to exactly the full width below the chart.
            val legend = measurables[1].measure(Constraints(minWidth = totalWidth, maxWidth = totalWidth))
            layout(totalWidth, chart.height + gap + legend.height) {
                chart.placeRelative(0, 0)
                legend.placeRelative(0, chart.height + gap)
            }
        }
    }
}

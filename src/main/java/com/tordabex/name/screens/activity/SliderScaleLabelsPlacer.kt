/*
 * Places slider scale labels horizontally under their marks on a 1 to 10 scale, clamped to the
 * layout bounds.
 */
package com.tordabex.name.screens.activity

import androidx.compose.ui.layout.Placeable
import kotlin.math.roundToInt
import kotlin.ranges.coerceIn

class SliderScaleLabelsPlacer(val placeables: ArrayList<Placeable>,val trackStart: Int,val trackWidth: Int,val marks: List<Int>,val layoutWidth: Int): (Placeable.PlacementScope) -> Unit {
	override fun invoke(scope: Placeable.PlacementScope) {
		placeables.forEachIndexed { index, placeable ->
			// Position of the mark on the 1..10 scale as a fraction of the track
			val fraction = ((marks[index] - 1).toFloat() / 9).coerceIn(0f, 1f)
			// Example: mark 5 with trackWidth 900 gives fraction 4/9, so center is 400 +
			// trackStart.
			val center = (fraction * trackWidth).roundToInt() + trackStart
			val maxX = (layoutWidth - placeable.width).coerceAtLeast(0)
			with(scope) {
				// Centers the label on its mark but keeps it inside the layout, so a label wider
				// than the layout starts at x 0.
				placeable.placeRelative((center - placeable.width / 2).coerceIn(0, maxX), 0)
			}
		}
	}
}

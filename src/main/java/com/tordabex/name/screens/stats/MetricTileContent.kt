/*
 * Holds MetricTile's arguments so the tile can be composed again later. invoke ignores its own
 * changed argument and instead passes the stored flags, with the lowest bit set, through
 * updateChangedFlags.
 */
package com.tordabex.name.screens.stats

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

internal class MetricTileContent(private val icon: ImageVector, private val label: String, private val value: String, private val color: Color, private val modifier: Modifier, private val changed: Int) :
    Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        MetricTile(icon, label, value, color, modifier, composer, updateChangedFlags(this.changed or 1))
    }
}

/*
 * Draws a 36 by 4 dp rounded bar in the default border colour. The padding is applied before size,
 * so it adds 12 dp above and below the bar and the slot ends up 28 dp tall.
 */
package com.tordabex.name.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tordabex.name.ui.theme.PlayHealthColors

/** The grip bar at the top of the app's bottom sheets. */
@Composable
fun PlayHealthSheetDragHandle(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .padding(vertical = 12.dp)
            .size(width = 36.dp, height = 4.dp)
            .background(PlayHealthColors.BorderDefault, RoundedCornerShape(2.dp)),
    )
}

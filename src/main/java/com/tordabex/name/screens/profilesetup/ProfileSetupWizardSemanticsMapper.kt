/*
 * Gives the element a fixed level label plus FormatUtils.xpProgress of a constant and xpNext as
 * its screen-reader description.
 */
package com.tordabex.name.screens.profilesetup

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.tordabex.name.utils.FormatUtils

// Accessibility description of the demo level progress.
fun Modifier.demoLevelSemantics(xpNext: Int): Modifier = semantics {
    contentDescription = "Уровень 5: ${FormatUtils.xpProgress(9400, xpNext)}"
}

/*
 * Holds a title, a count and a colour, and passes them to SectionHeader when invoked from
 * composition.
 */
package com.tordabex.name.screens.quests

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class SectionHeaderLambda(private val title: String, private val count: Int, private val xp: Color) {
    @Composable
    operator fun invoke() { com.tordabex.name.screens.quests.SectionHeader(title, count, xp) }
}

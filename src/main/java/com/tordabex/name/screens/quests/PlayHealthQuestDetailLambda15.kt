/*
 * Private wrapper that forwards quest and colour to ProgressSection by name and adds no layout.
 */
package com.tordabex.name.screens.quests

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.tordabex.name.data.Quest

@Composable
private fun RecomposeProgressSection(
    quest: Quest,
    questColor: Color
) {
    ProgressSection(quest = quest, questColor = questColor)
}

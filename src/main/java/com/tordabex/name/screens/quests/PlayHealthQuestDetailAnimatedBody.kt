/*
 * Thin wrappers: QuestProgressContent hands quest and colour straight to ProgressSection, and
 * ActivityHeroContent draws ActivityHeroCard with 16 dp of padding on the left and right.
 */
package com.tordabex.name.screens.quests

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.tordabex.name.data.ActivityLog
import com.tordabex.name.data.Quest

@Composable
internal fun QuestProgressContent(
    quest: Quest,
    questColor: Color
) {
    ProgressSection(quest, questColor)
}

@Composable
private fun ActivityHeroContent(
    activityLog: ActivityLog,
    color: Color
) {
    ActivityHeroCard(activityLog, color, Modifier.padding(horizontal = 16.dp))
}

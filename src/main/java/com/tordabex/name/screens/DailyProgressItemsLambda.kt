/*
 * Chooses, by classId, what one lazy-list entry shows. Item draws the goals card for id 0 and a
 * places title for any other id. Animated draws the history summary for id 1, and a coloured
 * section header for every other id, labelled with the activity count.
 */
package com.tordabex.name.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

class DailyProgressItemsLambda(
    private val selectedActivities: List<ActivityResult>,
    // 0 = goals card item, 1 = history summary, 2..4 = section headers, other = places title item
    private val classId: Int
) {
    @Composable
    fun LazyItemScope.Item() {
        // Ids 1 to 4 all reach the else branch here, so they get the places title if Item is
        // called for them.
        when (classId) {
            0 -> {
                DailyGoalsCard(selectedActivities)
            }
            else -> {
                // The upper bound is the list size, so 10 activities give "Места 4–10".
                Text(
                    text = "Места 4–${selectedActivities.size}",
                    style = PlayHealthTextStyles.H3,
                    color = PlayHealthColors.TextPrimary,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
                )
            }
        }
    }

    @Composable
    fun AnimatedVisibilityScope.Animated() {
        when (classId) {
            1 -> {
                HistoryStatsSummary(
                    activities = selectedActivities,
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
            }
            2 -> {
                SectionHeader(
                    "Забери награду!",
                    selectedActivities.size,
                    PlayHealthColors.NeonGreen
                )
            }
            3 -> {
                SectionHeader(
                    "В процессе",
                    selectedActivities.size,
                    PlayHealthColors.Warning
                )
            }
            else -> {
                SectionHeader(
                    "Выполненные",
                    selectedActivities.size,
                    PlayHealthColors.Success
                )
            }
        }
    }
}

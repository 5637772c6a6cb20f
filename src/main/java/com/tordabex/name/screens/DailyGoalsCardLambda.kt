/*
 * Holds the inputs for two composable bodies: one drawn inside a column, the other inside an
 * animated-visibility scope, and the caller picks which to invoke. Content draws a goals card with
 * two progress rows only when classId is 0 and draws nothing for other ids. Animated ignores
 * classId and shows a section title whose count is totalMinutes minus activityCount.
 */
package com.tordabex.name.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// classId 0 renders the daily goals card content; any other id renders the section title.
class DailyGoalsCardLambda(
    private val totalMinutes: Int,
    private val activityCount: Int,
    private val classId: Int
) {
    @Composable
    fun ColumnScope.Content() {
        when (classId) {
            0 -> {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "Цели дня",
                        style = MaterialTheme.typography.titleLarge,
                        fontWeight = FontWeight.Bold
                    )

                    // Progress is the share of a 30-minute target, capped at 1 but not floored: 12
                    // minutes gives 0.4, and 45 gives 1.5, capped to 1.0.
                    val minuteProgress = (totalMinutes.toFloat() / 30f).coerceAtMost(1f)
                    GoalProgressItem("30 минут активности", minuteProgress, totalMinutes, 30)

                    // This uses the same capping against a target of 3 activities: 2 gives about
                    // 0.67, and 5 gives 1.0.
                    val activityProgress = (activityCount.toFloat() / 3f).coerceAtMost(1f)
                    GoalProgressItem("3 упражнения", activityProgress, activityCount, 3)
                }
            }
        }
    }

    @Composable
    fun AnimatedVisibilityScope.Animated() {
        // For example, 40 minutes and 3 activities give 37, while 2 minutes and 3 activities give
        // -1.
        val total = totalMinutes - activityCount
        SectionTitle("В процессе", total)
    }
}

/*
 * Picks one demo element for the progress onboarding page by phase: a level badge, a streak chip,
 * or a small weekly leaderboard of three fixed rows.
 */
package com.tordabex.name.screens.onboarding

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tordabex.name.ui.components.LevelBadge
import com.tordabex.name.ui.components.StreakChip
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

// ─── Страница: Прогресс ──────────────────────────────────────────────────────

@Composable
fun OnboardingPageProgressLambda(phase: Int) {
    // Only 0 and 1 are matched exactly, so any other phase, including a negative one, falls
    // through to the leaderboard.
    when {
        phase == 0 -> LevelBadge()
        phase == 1 -> StreakChip(true, showAnimation = false)
        else -> Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.Start) {
            Text("Таблица лидеров недели", style = PlayHealthTextStyles.H4, color = PlayHealthColors.TextPrimary)
            Spacer(Modifier.height(16.dp))
            LeaderboardEntry(1, "Алекс", 2450, false)
            Spacer(Modifier.height(8.dp))
            // This is the only row passed true, which marks the viewer's own entry among the
            // three.
            LeaderboardEntry(2, "Ты", 2100, true)
            Spacer(Modifier.height(8.dp))
            LeaderboardEntry(3, "Мария", 1950, false)
        }
    }
}

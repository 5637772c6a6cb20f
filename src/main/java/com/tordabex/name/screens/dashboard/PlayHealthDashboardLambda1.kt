/*
 * Captures every argument PlayHealthDashboard needs as constructor properties and exposes them
 * through a composable invoke(). An instance can therefore be stored or passed around, then called
 * later like a composable lambda. No value is transformed or checked on the way through.
 */
package com.tordabex.name.screens.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tordabex.name.data.User

internal class PlayHealthDashboardLambda1(
    private val user: User?,
    private val activeQuests: List<ActiveQuest>,
    private val todaysActivityCount: Int,
    private val currentStreak: Int,
    private val dailyXpAccumulated: Int,
    private val dailyXpCap: Int,
    private val onViewProfile: () -> Unit,
    private val onViewSettings: () -> Unit,
    private val onAddActivity: () -> Unit,
    private val onViewQuests: () -> Unit,
    private val onViewFriends: () -> Unit,
    private val onAction: () -> Unit,
    private val onQuestClick: (ActiveQuest) -> Unit,
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        // Each property goes by name to the parameter of the same name. This keeps values of the
        // same type from being swapped, such as the four Int counts or the six () -> Unit
        // callbacks.
        PlayHealthDashboard(
             user = user,
             activeQuests = activeQuests,
             todaysActivityCount = todaysActivityCount,
             currentStreak = currentStreak,
             dailyXpAccumulated = dailyXpAccumulated,
             dailyXpCap = dailyXpCap,
             onViewProfile = onViewProfile,
             onViewSettings = onViewSettings,
             onAddActivity = onAddActivity,
             onViewQuests = onViewQuests,
             onViewFriends = onViewFriends,
             onAction = onAction,
             onQuestClick = onQuestClick,
             modifier = modifier,
        );
    }
}

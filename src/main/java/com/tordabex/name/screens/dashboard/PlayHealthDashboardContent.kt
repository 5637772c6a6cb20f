/*
 * Renders the dashboard screen as one scrolling column over a dark vertical gradient, taking all
 * its data and callbacks through the constructor. Content() stacks the profile, daily progress,
 * quick actions, active quests and character stats sections in that order. The shared
 * contentVisible state drives their entrance: once it turns true, the wrapped sections fade and
 * slide in on staggered delays. Callbacks are handed straight to the section composables, so taps
 * reach the caller unchanged.
 */
package com.tordabex.name.screens.dashboard

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.tordabex.name.data.User
import com.tordabex.name.ui.theme.PlayHealthColors

/**
 * Every input is an immutable property, so new values need a new instance; contentVisible is the
 * only state that can change while an instance is in use.
 */
internal class PlayHealthDashboardContent(
    private val modifier: Modifier,
    private val contentVisible: MutableState<Boolean>,
    private val user: User?,
    private val onViewProfile: () -> Unit,
    private val onViewSettings: () -> Unit,
    private val todaysActivityCount: Int,
    private val dailyProgress: Float,
    private val currentStreak: Int,
    private val dailyXpAccumulated: Int,
    private val dailyXpCap: Int,
    private val onAddActivity: () -> Unit,
    private val onViewQuests: () -> Unit,
    private val onViewFriends: () -> Unit,
    private val activeQuests: List<ActiveQuest>,
    private val onQuestClick: (ActiveQuest) -> Unit,
) {

    @Composable
    fun Content() {
        // The gradient runs top to bottom from DarkTech into DarkBackground as the Box's own
        // background, so it stays fixed behind the list while the list scrolls.
        Box(
             modifier = modifier
                    .fillMaxSize()
                    .background(
                         Brush.verticalGradient(
                                listOf(
                                       Color(PlayHealthColors.DarkTech),
                                       Color(PlayHealthColors.DarkBackground),
                                ),
                         ),
                    ),
             contentAlignment = Alignment.TopStart,
        ) { // LazyColumn for scrollable content full-screen height
            // contentPadding and spacedBy add space only between items and below the last one,
            // never above the first, so the profile section sits flush with the top edge.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // User Profile Section
                item {
                    // The profile section receives contentVisible itself instead of being wrapped
                    // in AnimatedVisibility here, so any entrance animation it has is left to
                    // MetricCardContent.
                    MetricCardContent(
                         contentVisible = contentVisible,
                         user = user,
                         onViewProfile = onViewProfile,
                         onViewSettings = onViewSettings,
                    );
                }
                // Daily Progress Card
                item {
                    // tween takes a duration and then a delay: the fade runs 300 ms after a 100 ms
                    // delay, and the slide runs 400 ms after the same delay, starting half the
                    // card's height below its resting place. The card is therefore fully opaque at
                    // 400 ms and settled at 500 ms after contentVisible turns true.
                    AnimatedVisibility(
                         visible = contentVisible.value,
                         enter = fadeIn(tween(300,
                                   100),
                         ) + slideInVertically(tween(400, 100)) { it / 2 },
                    ) {
                        DailyProgressCard(
                             todaysActivityCount,
                             dailyProgress,
                             currentStreak,
                             dailyXpAccumulated,
                             dailyXpCap,
                             dailyXpAccumulated,
                             onAddActivity,
                             modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp),
                        );
                    };
                } // Quick Actions Section
                item {
                    // Same animation shifted to a 200 ms delay, so this row starts moving 100 ms
                    // after the progress card and settles at 600 ms.
                    AnimatedVisibility(
                         visible = contentVisible.value,
                         enter = fadeIn(tween(300,
                                   200),
                         ) + slideInVertically(tween(400, 200)) { it / 2 },
                    ) {
                        QuickActionsRow(
                             onAction = onAddActivity,
                             onViewQuests = onViewQuests,
                             onViewFriends = onViewFriends,
                             modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp),
                        );
                    };
                } // Active Quests Section
                item {
                    // Like the profile section, quests get the visibility state directly, so any
                    // entrance timing for this section belongs to ActiveQuestsContent.
                    ActiveQuestsContent(
                         activeQuests = activeQuests,
                         contentVisible = contentVisible,
                         onQuestClick = onQuestClick,
                         onViewQuests = onViewQuests,
                    );
                } // Character Stats Preview
                item {
                    // Delayed 400 ms, so this card settles last, at 800 ms. With a null user the
                    // item stays hidden, and user?.let below also keeps CharacterStatsPreview from
                    // being called without a user.
                    AnimatedVisibility(
                         visible = contentVisible.value && user != null,
                         enter = fadeIn(tween(300,
                                   400),
                         ) + slideInVertically(tween(400, 400)) { it / 2 },
                    ) {
                        user?.let {
                            CharacterStatsPreview(
                                 user = it,
                                 onAddActivity = onAddActivity,
                                 modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 16.dp),
                            );
                        };
                    };
                } // Bottom spacing
                item {
                    // After the last card this leaves 48 dp of space: 16 dp of item spacing, this
                    // 16 dp spacer and 16 dp of bottom content padding.
                    Spacer(modifier = Modifier.height(16.dp));
                }
            }
        }
    }
}

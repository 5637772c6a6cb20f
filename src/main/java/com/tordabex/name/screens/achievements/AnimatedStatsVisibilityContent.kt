/*
 * Draws the stats card as the content of an AnimatedVisibility and ignores the visibility scope.
 */
package com.tordabex.name.screens.achievements

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.ComposerImpl

@Suppress("KotlinFunctionStyle")
class AnimatedStatsVisibilityContent(val unlockedCount: Int, val totalCount: Int, val totalXpFromAchievements: Int) : Function3<AnimatedVisibilityScope, ComposerImpl, Int, Unit> {
  override fun invoke(scope: AnimatedVisibilityScope, composer: ComposerImpl, changed: Int) {
    // Passing 0 for $changed gives the card no stability hints, so it compares its arguments
    // itself.
    AchievementsStatsCard(unlockedCount = unlockedCount, totalCount = totalCount, totalXp = totalXpFromAchievements, `$composer` = composer, `$changed` = 0)
  }
}

/*
 * Redraws the achievements stats card from the counts captured when the block was created, passing
 * on the stored change flags with the lowest bit forced on.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens.achievements

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags

@Suppress("KotlinFunctionStyle")
class AchievementsStatsCardLambda(val unlockedCount: Int, val totalCount: Int, val totalXpFromAchievements: Int, val `$changed`: Int) : Function2<ComposerImpl?, Int, Unit> {
    override fun invoke(composer: ComposerImpl?, changed: Int) {
      // Setting bit 0 marks the call as forced, so the card is composed again on this pass instead
      // of being skipped.
      val `$dirty` = updateChangedFlags(`$changed` or 0b1)
      AchievementsStatsCard(unlockedCount = unlockedCount, totalCount = totalCount, totalXp = totalXpFromAchievements, `$composer` = composer, `$changed` = `$dirty`)
    }
  }

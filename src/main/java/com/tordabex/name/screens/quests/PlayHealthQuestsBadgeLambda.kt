/*
 * Renders an XP badge for the given amount, using XpBadge for kind 0 and XpRewardBadge for any
 * other kind, with the same size flag.
 */
package com.tordabex.name.screens.quests

import androidx.compose.runtime.Composable

class PlayHealthQuestsBadgeLambda(private val kind: Int, private val amount: Int, private val isSmall: Boolean) {
    @Composable
    operator fun invoke() { when (kind) {
        0 -> com.tordabex.name.screens.quests.XpBadge(amount, isSmall)
        else -> com.tordabex.name.screens.quests.XpRewardBadge(amount, isSmall)
    } }
}

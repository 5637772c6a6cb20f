/*
 * Private composable that passes rank, name, XP and the highlight flag unchanged to
 * LeaderboardEntry.
 */
package com.tordabex.name.screens.onboarding

import androidx.compose.runtime.Composable

@Composable
private fun LeaderboardEntryLambda(
    rank: Int,
    name: String,
    xp: Int,
    highlighted: Boolean,
    ) {
        LeaderboardEntry(rank, name, xp, highlighted)
    }

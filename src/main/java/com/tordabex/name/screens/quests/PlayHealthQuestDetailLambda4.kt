/*
 * Private wrappers that forward icon, two texts, colour and modifier unchanged to RewardCard,
 * StatCard and the stats package's MetricTile.
 */
package com.tordabex.name.screens.quests

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import com.tordabex.name.screens.stats.MetricTile

@Composable
private fun RecomposeRewardCard(
    icon: ImageVector,
    reward: String,
    value: String,
    color: Color,
    modifier: Modifier
) {
    // RewardCard names its second text parameter amount, so this wrapper's value goes into amount;
    // StatCard and MetricTile take the same arguments by position.
    RewardCard(
        icon = icon,
        reward = reward,
        amount = value,
        color = color,
        modifier = modifier
    )
}

@Composable
private fun RecomposeStatCard(
    icon: ImageVector,
    title: String,
    value: String,
    color: Color,
    modifier: Modifier
) {
    StatCard(icon, title, value, color, modifier)
}

@Composable
private fun RecomposeMetricTile(
    icon: ImageVector,
    title: String,
    value: String,
    color: Color,
    modifier: Modifier
) {
    MetricTile(icon, title, value, color, modifier)
}

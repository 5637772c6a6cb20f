/*
 * Wraps the achievements screen arguments in an object whose composable invoke() forwards them
 * unchanged to PlayHealthAchievementsScreen.
 */
package com.tordabex.name.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class AchievementsScreenContent(
    private val achievements: List<AchievementInfo>,
    private val userLevel: Int,
    private val onClose: () -> Unit,
    private val onSelect: (AchievementInfo) -> Unit,
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        // The arguments are forwarded in the order the constructor received them.
        PlayHealthAchievementsScreen(achievements, userLevel, onClose, onSelect, modifier)
    }
}

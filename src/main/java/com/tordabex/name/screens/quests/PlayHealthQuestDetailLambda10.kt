/*
 * Private pass-throughs that call RequirementItem and ActivityScreenHeader with their arguments
 * unchanged and keep no state.
 */
package com.tordabex.name.screens.quests

import androidx.compose.runtime.Composable
import com.tordabex.name.data.QuestRequirement

@Composable
private fun RecomposeRequirementItem(
    requirement: QuestRequirement,
    isComplete: Boolean
) {
    RequirementItem(requirement = requirement, isComplete = isComplete)
}

@Composable
private fun RecomposeActivityScreenHeader(
    onNavigateBack: () -> Unit,
    enabled: Boolean
) {
    ActivityScreenHeader(onNavigateBack, enabled)
}

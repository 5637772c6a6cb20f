package com.tordabex.name.screens.profile

import java.util.UUID

/**
 * Equality compares each lambda by reference, so rebuilding these callbacks yields an unequal
 * instance.
 */
data class ProfileNavigator(
    val openSettings: () -> Unit,
    val openEquip: () -> Unit,
    val openClassSelect: () -> Unit,
    val openAchievements: () -> Unit,
    val openQuests: () -> Unit,
    val openQuest: (UUID) -> Unit,
    val openInventory: () -> Unit,
    val openItem: (UUID) -> Unit,
    val openHistory: () -> Unit,
    val openQuestHistory: () -> Unit,
    val openActivity: (UUID) -> Unit,
    val openProfileEdit: () -> Unit
)

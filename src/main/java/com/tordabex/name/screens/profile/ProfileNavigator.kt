/*
 * Bundles the profile screen's navigation actions as callbacks, so the screen can trigger each
 * move without building routes itself.
 */
package com.tordabex.name.screens.profile

/**
 * Data-class equality compares these function values, which for plain lambdas means the same
 * instances.
 */
data class ProfileNavigator(
    val openSettings: () -> Unit,
    val openEquip: () -> Unit,
    val openClassSelect: () -> Unit,
    val openAchievements: () -> Unit,
    val openQuests: () -> Unit,
    val openQuest: (String) -> Unit,
    val openInventory: () -> Unit,
    val openItem: (String) -> Unit,
    val openHistory: () -> Unit,
    val openQuestHistory: () -> Unit,
    val openActivity: (String) -> Unit,
    val openProfileEdit: () -> Unit
)

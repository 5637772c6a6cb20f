/*
 * Snapshot the quest detail screen renders: the quest and its estimate, the load, claim and gone
 * flags, and update-gate status.
 */
package com.tordabex.name.screens.quests

import com.tordabex.name.domain.model.QuestV2

data class QuestDetailUiState(
    val quest: QuestV2?,
    val estimate: Int?,
    val isClaiming: Boolean,
    val isLoading: Boolean,
    val isGone: Boolean,
    val goneText: String?,
    val updateRequired: Boolean,
    val gateStoreUrl: String?,
)

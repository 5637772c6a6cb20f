/*
 * Private wrappers that pass a QuestStatus unchanged to QuestStatusBadge by name and to
 * QuestStatusChip by position.
 */
package com.tordabex.name.screens.quests

import androidx.compose.runtime.Composable
import com.tordabex.name.data.QuestStatus

@Composable
private fun RecomposeQuestStatusBadge(status: QuestStatus) {
    QuestStatusBadge(status = status)
}

@Composable
private fun RecomposeQuestStatusChip(status: QuestStatus) {
    QuestStatusChip(status)
}

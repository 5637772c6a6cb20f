/*
 * Turns domain data into home-screen UI models, namely the next-quest card and the notifications
 * bell. Both are pure functions with no shared state.
 */
package com.tordabex.name.screens.home

import com.tordabex.name.data.mapper.v2.QuestLabels
import com.tordabex.name.domain.model.HomeNextQuest
import com.tordabex.name.domain.model.QuestV2Status

object HomeUiBuilder {
    /**
     * A null quest yields no card, and only READY_TO_CLAIM status sets isReady.
     */
    fun nextQuest(quest: HomeNextQuest?): NextQuestUi? {
        quest ?: return null
        // Quests with a bool unit or a non-positive target get no progress text and a zero
        // fraction, which also avoids division by zero. For example, 3 of 5 gives 0.6 and 7 of 5
        // is clamped to 1.
        val hasTarget = quest.unit != "bool" && quest.target > 0
        return NextQuestUi(
            id = quest.id,
            title = quest.title,
            categoryLabel = QuestLabels.categoryChip(category = quest.category),
            category = quest.category,
            progressText = if (hasTarget) {
                QuestLabels.progressText(unit = quest.unit, current = quest.current, target = quest.target)
            } else {
                null
            },
            progressFraction = if (hasTarget) {
                (quest.current.toFloat() / quest.target.toFloat()).coerceIn(0f, 1f)
            } else {
                0f
            },
            isReady = quest.status == QuestV2Status.READY_TO_CLAIM
        )
    }

    fun notificationsBell(count: Int): NotificationsBellUi {
        // Negative counts are treated as zero, and zero returns the default bell.
        val safe = count.coerceAtLeast(0)
        if (safe == 0) return NotificationsBellUi()
        val noun = QuestLabels.plural(safe, "непрочитанное", "непрочитанных", "непрочитанных")
        // Counts above 9 show the badge "9+" while the description keeps the exact count, such as
        // 12, and plural picks the noun form for that count.
        return NotificationsBellUi(safe, badge = if (safe > 9) "9+" else safe.toString(), description = "Уведомления, $safe $noun")
    }
}

/*
 * An immutable quest record that holds rewards, progress and timer state, with helpers that derive
 * a progress fraction, remaining timer time and expiry from the current wall clock. The default
 * timer duration comes from QuestTimerUtils for the quest's own type.
 */
package com.tordabex.name.data

import com.tordabex.name.utils.QuestTimerUtils

data class Quest(
    val id: String = "",
    val userId: String = "",
    val title: String = "",
    val description: String = "",
    val type: QuestType = QuestType.DAILY,
    val status: QuestStatus = QuestStatus.AVAILABLE,
    val xpReward: Int = 0,
    val coinReward: Int = 0,
    val difficulty: Int = 1,
    val category: QuestCategory = QuestCategory.FITNESS,
    val requirements: List<QuestRequirement> = emptyList(),
    val progress: Int = 0,
    val maxProgress: Int = 1,
    val createdAt: Long = System.currentTimeMillis(),
    val startedAt: Long? = null,
    val completedAt: Long? = null,
    val expiresAt: Long? = null,
    val iconResource: String = "",
    val tags: List<String> = emptyList(),
    // Timer fields
    val timerStartedAt: Long? = null,
    val timerDurationMs: Long = QuestTimerUtils.baselineDuration(type),
    val isTimerActive: Boolean = false
) {
    fun getProgressPercentage(): Float {
        // A zero or negative maxProgress gives 0 instead of dividing. Otherwise the ratio is
        // clamped, e.g. 3/4 gives 0.75 and 5/4 gives 1.
        return if (maxProgress > 0) (progress.toFloat() / maxProgress).coerceIn(0f, 1f) else 0f
    }
    
    fun getRemainingTime(): Long {
        // An inactive or unstarted timer reports no time left.
        if (!isTimerActive || timerStartedAt == null) return 0
        val elapsed = System.currentTimeMillis() - timerStartedAt
        // An overrun timer returns 0, never a negative value.
        return maxOf(0, timerDurationMs - elapsed)
    }
    
    fun isExpired(): Boolean {
        // A null expiresAt means the quest never expires.
        return expiresAt != null && expiresAt < System.currentTimeMillis()
    }
}
